package com.bytedance.msdk.api;

/**
 * Stand-in for the mediation SDK's constants: the scenes an ad can be shown in, and the keys of
 * the extras a show takes.
 */
public class TTAdConstant {

    /** The scene an ad is shown in. */
    public enum GroMoreRitScenes {
        CUSTOMIZE_SCENES
    }

    /** Keys of the extras map handed to a show. */
    public enum GroMoreExtraKey {
        RIT_SCENES,
        CUSTOMIZE_RIT_SCENES
    }
}
