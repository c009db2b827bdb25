package com.dralevia.idlequest.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * Maps a shader id such as "core/circularbar" to its GLSL file under shaders/gl2 in the internal
 * files.
 */
public class ShaderSourceProvider {

    /**
     * An id may contain folders: "core/circularbar" resolves to
     * shaders/gl2/core/circularbar.vert.glsl and .frag.glsl.
     */
    private static final String ROOT = "shaders/gl2/";

    public static FileHandle resolveVertex(String id) {
        return Gdx.files.internal(ROOT + id + ".vert.glsl");
    }

    public static FileHandle resolveFragment(String id) {
        return Gdx.files.internal(ROOT + id + ".frag.glsl");
    }
}
