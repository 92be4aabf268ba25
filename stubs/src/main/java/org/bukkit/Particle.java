// Stand-in for the Bukkit API's Particle (no registry here serves it): the particle names of game version 1.17.
package org.bukkit;

public enum Particle {
    /**
     * The constants carry no data type here, unlike Bukkit, where each names the data class it
     * takes (DustOptions for REDSTONE) and getDataType returns it.
     */
    EXPLOSION_NORMAL, EXPLOSION_LARGE, EXPLOSION_HUGE, FIREWORKS_SPARK, WATER_BUBBLE, WATER_SPLASH, WATER_WAKE, SUSPENDED,
    SUSPENDED_DEPTH, CRIT, CRIT_MAGIC, SMOKE_NORMAL, SMOKE_LARGE, SPELL, SPELL_INSTANT, SPELL_MOB, SPELL_MOB_AMBIENT,
    SPELL_WITCH, DRIP_WATER, DRIP_LAVA, VILLAGER_ANGRY, VILLAGER_HAPPY, TOWN_AURA, NOTE, PORTAL, ENCHANTMENT_TABLE, FLAME,
    LAVA, CLOUD, REDSTONE, SNOWBALL, SNOW_SHOVEL, SLIME, HEART, BARRIER, ITEM_CRACK, BLOCK_CRACK, BLOCK_DUST, WATER_DROP,
    MOB_APPEARANCE, DRAGON_BREATH, END_ROD, DAMAGE_INDICATOR, SWEEP_ATTACK, FALLING_DUST, TOTEM, SPIT, SQUID_INK,
    BUBBLE_POP, CURRENT_DOWN, BUBBLE_COLUMN_UP, NAUTILUS, DOLPHIN, SNEEZE, CAMPFIRE_COSY_SMOKE, CAMPFIRE_SIGNAL_SMOKE,
    COMPOSTER, FLASH, FALLING_LAVA, LANDING_LAVA, FALLING_WATER, DRIPPING_HONEY, FALLING_HONEY, LANDING_HONEY,
    FALLING_NECTAR, SOUL_FIRE_FLAME, ASH, CRIMSON_SPORE, WARPED_SPORE, SOUL, DRIPPING_OBSIDIAN_TEAR, FALLING_OBSIDIAN_TEAR,
    LANDING_OBSIDIAN_TEAR, REVERSE_PORTAL, WHITE_ASH, DUST_COLOR_TRANSITION, VIBRATION, FALLING_SPORE_BLOSSOM,
    SPORE_BLOSSOM_AIR, SMALL_FLAME, SNOWFLAKE, DRIPPING_DRIPSTONE_LAVA, FALLING_DRIPSTONE_LAVA, DRIPPING_DRIPSTONE_WATER,
    FALLING_DRIPSTONE_WATER, GLOW_SQUID_INK, GLOW, WAX_ON, WAX_OFF, ELECTRIC_SPARK, SCRAPE, LEGACY_BLOCK_CRACK,
    LEGACY_BLOCK_DUST, LEGACY_FALLING_DUST;

    /** The data of a coloured dust particle. */
    public static class DustOptions {
        private final Color color;
        private final float size;

        /**
         * Accepts a null colour and offers no getters, unlike Bukkit, which rejects a null colour
         * and has getColor and getSize.
         */
        public DustOptions(Color color, float size) {
            this.color = color;
            this.size = size;
        }
    }

    /** The data of a dust particle that fades from one colour to another. */
    public static class DustTransition extends DustOptions {
        private final Color toColor;

        public DustTransition(Color fromColor, Color toColor, float size) {
            super(fromColor, size);
            this.toColor = toColor;
        }
    }
}
