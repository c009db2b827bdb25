package com.dralevia.idlequest.render;

import com.badlogic.gdx.utils.Array;

/**
 * Preprocessor defines a sprite shader is compiled with; none by default.
 */
public class ShaderFlags {

    public final Array<String> defines = new Array<>();

    /**
     * One "#define NAME" line per flag, put before both shader sources.
     */
    String toPrefix() {
        StringBuilder prefix = new StringBuilder();
        for (String define : defines) {
            // The newline after each define makes the next define, or the shader source, start on
            // its own line.
            prefix.append("#define ").append(define).append('\n');
        }
        return prefix.toString();
    }
}
