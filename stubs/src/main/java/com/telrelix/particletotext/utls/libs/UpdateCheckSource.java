// Stand-in for the update-checker library that the plug-in bundled (no registry here serves it): where the newest
// version is read.
package com.telrelix.particletotext.utls.libs;

public enum UpdateCheckSource {
    /** A URL whose first line is the newest version. */
    CUSTOM_URL
}
