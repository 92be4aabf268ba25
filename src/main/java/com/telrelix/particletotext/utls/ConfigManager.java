/*
 * Keeps two YAML files from the plugin's data folder loaded in static fields. Data.yml holds one
 * subsection per effect id under "data", and presets.yml holds named timing settings under
 * "presets". setup must run before any getter, because get and getPresets return the loaded
 * configurations directly and are null until then. saveParticle writes an effect's fields and
 * saves at once, getData reads one field back, and the preset getters look up rates and particle
 * names by preset name. reload drops all four fields and runs setup again.
 */
package com.telrelix.particletotext.utls;

import com.telrelix.particletotext.ParticleToText;
import com.telrelix.particletotext.ParticleToTextPlugin;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

    //Getting data.yml ready

    private static File datafile;
    private static File presetsFile;

    /**
     * Edits made through get().set stay in memory and only reach disk when save is called.
     */
    private static FileConfiguration dataConfigFile;
    private static FileConfiguration presetsConfigFile;

    /**
     * This is resolved when the class is first used, so ParticleToText.PLUGIN must already hold
     * the plugin by then.
     */
    public static ParticleToTextPlugin plugin = ParticleToText.PLUGIN.getPlugin();

    public static void setup(){
        //establishing data
        datafile = new File(plugin.getDataFolder(), "Data.yml");
        presetsFile = new File(plugin.getDataFolder(),"presets.yml");

        //saving file if data.yml is not present
        if (!datafile.exists() || !presetsFile.exists()) {
            plugin.saveResource("Data.yml", false);
            plugin.saveResource("presets.yml",false);
        }
        dataConfigFile = YamlConfiguration.loadConfiguration(datafile);
        presetsConfigFile =  YamlConfiguration.loadConfiguration(presetsFile);
    }
    public static void setupDefault(){
        try {
            // getConfigurationSection returns null when there is no "data" section. requireNonNull
            // turns that into the NullPointerException that the catch block treats as the "section
            // missing" case.
            Objects.requireNonNull(get().getConfigurationSection("data")).getKeys(false);
        }catch (NullPointerException e){
            get().addDefault("data", "default");
            get().options().copyDefaults(true);
            save();
        }
    }

    //saving data
    public static void saveParticle(String id, List<String> text, Particle particle,double size, Location location,String target,String group,String preset){
        //putting text,size,particle,target,permission,preset,location under the given id

        get().set("data."+id+".text", text);
        get().set("data."+id+".size", size);
        get().set("data."+id+".particle", String.valueOf(particle));
        get().set("data."+id+".target",target);
        get().set("data."+id+".permission", group);
        get().set("data."+id+".preset", preset);
        get().set("data."+id+".location",location);
        // A single save after all seven set calls writes the whole entry at once. Saving under an
        // id that already exists overwrites its fields.
        save();
    }

    public enum GetType{
        PARTICLE,SIZE,LOCATION,TARGET,PRESET,GROUP
    }
    /**
     * Builds the path "data.<id>.<field>" and returns null if the id or the field is absent. GROUP
     * reads the "permission" key because saveParticle stores the group there. PARTICLE comes back
     * as the stored name String, not as a Particle.
     */
    public static Object getData(String id, GetType type)  {
        //getting the requested value with respect to given id
        switch (type){
            case PARTICLE -> {
                return get().get("data." + id + ".particle");
            }
            case SIZE -> {
                return get().get("data." + id + ".size");
            }
            case LOCATION -> {
                return get().get("data." + id + ".location");
            }
            case TARGET -> {
                return get().get("data." + id + ".target");
            }
            case PRESET -> {
                return get().get("data." + id + ".preset");
            }
            case GROUP -> {
                return get().get("data." + id + ".permission");
            }
            default -> {
                return null;
            }
        }
    }

    public static Long getTextUpdateDelay(String presetName){
        // getLong gives 0 for a missing path, so an unknown preset yields a delay of 0. The
        // exception is only raised when presets.yml has not been loaded yet.
        long delay = 0L;
        try {
            delay = getPresets().getLong("presets."+presetName+".text-refresh-rate");
        }catch (NullPointerException e){
            plugin.getLogger().severe(e.toString());
        }
        return delay;
    }


    /**
     * Returns null both when the key is missing and when presets.yml is not loaded.
     */
    public static String getTextUpdateParticle(String presetName){
        try {
            return getPresets().getString("presets."+presetName+".text-refresh-particle");
        }catch (NullPointerException e){
            return null;
        }
    }
    /**
     * Behaves like getTextUpdateDelay but reads the animation rate and does not log when
     * presets.yml is not loaded.
     */
    public static Long getPresetDelay(String presetName){
        long delay = 0L;
        try {
            delay = getPresets().getLong("presets."+presetName+".animation-refresh-rate");
        }catch (NullPointerException ignored){
        }
        return delay;
    }

    //getter and setter method
    //data.yml
    public static FileConfiguration get(){
        return dataConfigFile;
    }
    public static FileConfiguration getPresets() { return presetsConfigFile;}

    //Presets.yml
    public static void savePresets() {
        try {
            presetsConfigFile.save(presetsFile);
        } catch (IOException exception) {
            plugin.getLogger().severe("couldn't save data to presets.yml");
        }
    }

    public static void save(){
        try {
            dataConfigFile.save(datafile);
        }catch (IOException exception){
            // A failed write is reported on standard output rather than through the plugin logger.
            System.out.println("Couldn't save file");
        }
    }

    /**
     * reloadConfig refreshes config.yml, which Messages reads. Between the nulling and setup, get
     * and getPresets return null.
     */
    public static void reload(){
        datafile = null;
        presetsFile = null;

        dataConfigFile = null;
        presetsConfigFile = null;

        plugin.reloadConfig();
        setup();
    }
}
