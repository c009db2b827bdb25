package com.dralevia.idlequest.render;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Compiles sprite shader programs once per name and hands out the same program afterwards; the
 * programs live until dispose.
 */
public class SpriteShaderCompiler {

    /**
     * The cache is static and keyed by name only; the flags and sources are not part of the key.
     */
    private static final ObjectMap<String, ShaderProgram> programs = new ObjectMap<>();

    /**
     * Returns the program already compiled under this name, whatever sources are passed, or
     * compiles a new one; a program that does not compile throws with the compiler log.
     */
    public static ShaderProgram getOrCreateShader(String name, String vertexSource, String fragmentSource, ShaderFlags flags) {
        ShaderProgram program = programs.get(name);
        if (program != null) return program;

        String prefix = flags.toPrefix();
        // The defines go before everything else, so GLSL requires that the sources not start with
        // a #version line.
        program = new ShaderProgram(prefix + vertexSource, prefix + fragmentSource);
        if (!program.isCompiled()) {
            String log = program.getLog();
            // A failed program is disposed and never cached, so the next call with this name tries
            // to compile again.
            program.dispose();
            throw new GdxRuntimeException("Error compiling shader " + name + ": " + log);
        }
        programs.put(name, program);
        return program;
    }

    public static void dispose() {
        for (ShaderProgram program : programs.values()) {
            program.dispose();
        }
        // After clearing, the next request for a name compiles a fresh program.
        programs.clear();
    }
}
