/*
 * Nine groups of options.txt keys, each with a display name. matches decides whether a key belongs
 * to a group by exact, case-sensitive list membership; CONTROLS, SOUND and SKIN also accept a key
 * prefix. anyMatches lets OptionSetManager keep only the keys of the chosen groups when saving.
 * Set files store the constant names and read them back with valueOf, so renaming a constant makes
 * older files silently lose that category.
 */
package org.valvimex.switchify.client.data;

import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum Category {
    CONTROLS("Controls", true),
    VIDEO("Video Settings"),
    FOV("FOV"),
    LANGUAGE("Language"),
    ACCESSIBILITY("Accessibility"),
    SOUND("Sound"),
    CHAT("Chat"),
    SKIN("Skin Customization"),
    RESOURCE_PACKS("Resource Packs");

    private final String displayName;
    private final boolean matchByKeyPrefix;

    Category(String displayName) {
        this(displayName, false);
    }

    Category(String displayName, boolean matchByKeyPrefix) {
        this.displayName = displayName;
        this.matchByKeyPrefix = matchByKeyPrefix;
    }

    public String displayName() {
        return displayName;
    }

    /**
     * A key absent from every list here, and matching none of the three prefixes, belongs to no
     * category and is never written into a saved set.
     */
    private static final List<String> VIDEO_KEYS = List.of(
            "graphicsPreset", "renderDistance", "simulationDistance", "guiScale", "gamma",
            "fullscreen", "enableVsync", "maxFps", "cloudRange", "renderClouds",
            "particles", "mipmapLevels", "entityShadows", "entityDistanceScaling", "ao",
            "biomeBlendRadius", "cutoutLeaves", "glintSpeed", "glintStrength",
            "chunkSectionFadeInTime", "prioritizeChunkUpdates", "maxAnisotropyBit", "textureFiltering",
            "improvedTransparency", "inactivityFpsLimit", "overrideWidth", "overrideHeight",
            "weatherRadius", "showAutosaveIndicator"
    );

    private static final List<String> FOV_KEYS = List.of("fov");

    private static final List<String> ACCESSIBILITY_KEYS = List.of(
            "narrator", "narratorHotkey", "highContrast", "highContrastBlockOutline",
            "textBackgroundOpacity", "backgroundForChatOnly", "hideLightningFlashes",
            "hideSplashTexts", "damageTiltStrength", "screenEffectScale",
            "darknessEffectScale", "fovEffectScale", "vignette", "rotateWithMinecart",
            "bobView", "menuBackgroundBlurriness", "darkMojangStudiosBackground", "showSubtitles"
    );

    // Controls match is: prefix key_* OR exact membership in this list.
    private static final List<String> CONTROLS_EXTRA_KEYS = List.of(
            "mouseSensitivity", "invertXMouse", "invertYMouse",
            "toggleCrouch", "toggleSprint", "toggleAttack", "toggleUse",
            "sprintWindow", "discrete_mouse_scroll",
            "touchscreen", "rawMouseInput", "mouseWheelSensitivity",
            "allowCursorChanges", "autoJump", "attackIndicator"
    );

    private static final List<String> LANGUAGE_KEYS = List.of(
            "lang", "forceUnicodeFont", "japaneseGlyphVariants"
    );

    // Sound match is: prefix soundCategory_* OR exact membership in this list.
    private static final List<String> SOUND_EXTRA_KEYS = List.of(
            "soundDevice", "directionalAudio", "musicToast", "musicFrequency"

    );
    private static final List<String> CHAT_KEYS = List.of(
            "chatVisibility", "chatColors", "chatLinks", "chatLinksPrompt",
            "chatOpacity", "chatLineSpacing", "chatScale", "chatWidth",
            "chatHeightFocused", "chatHeightUnfocused", "chatDelay",
            "notificationDisplayTime", "autoSuggestions", "onlyShowSecureChat",
            "saveChatDrafts", "hideMatchedNames", "realmsNotifications"
    );

    // Skin match is: prefix modelPart_* OR exact membership in this list.
    private static final List<String> SKIN_EXTRA_KEYS = List.of(
            "mainHand"
    );

    private static final List<String> RESOURCE_PACKS_KEYS = List.of(
            "resourcePacks", "incompatibleResourcePacks"
    );

    /**
     * The switch expression must cover every constant, so a new constant will not compile without
     * its own case. Example: "key_key.jump" matches CONTROLS through its prefix,
     * "soundCategory_music" matches SOUND, and "fovEffectScale" matches ACCESSIBILITY but not FOV,
     * because FOV checks only the exact key "fov".
     */
    public boolean matches(String key) {
        return switch (this) {
            case CONTROLS -> key.startsWith("key_") || CONTROLS_EXTRA_KEYS.contains(key);
            case VIDEO -> VIDEO_KEYS.contains(key);
            case FOV -> FOV_KEYS.contains(key);
            case LANGUAGE -> LANGUAGE_KEYS.contains(key);
            case ACCESSIBILITY -> ACCESSIBILITY_KEYS.contains(key);
            case SOUND -> key.startsWith("soundCategory_") || SOUND_EXTRA_KEYS.contains(key);
            case CHAT -> CHAT_KEYS.contains(key);
            case SKIN -> key.startsWith("modelPart_") || SKIN_EXTRA_KEYS.contains(key);
            case RESOURCE_PACKS -> RESOURCE_PACKS_KEYS.contains(key);
        };
    }

    /**
     * Returns at the first matching category. An empty set matches nothing, so saving with no
     * categories produces a set with an empty values table.
     */
    public static boolean anyMatches(Set<Category> categories, String key) {
        for (Category c : categories) {
            if (c.matches(key)) return true;
        }
        return false;
    }
}
