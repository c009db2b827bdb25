// Cooldown pie: draws the part of the region whose angle around the region's centre is within
// alpha (0..1) of a full turn, and nothing of the rest.
#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;
uniform float regionU;
uniform float regionV;
uniform float regionU2;
uniform float regionV2;
uniform float alpha;

void main() {
    vec2 local = vec2((v_texCoords.x - regionU) / (regionU2 - regionU), (v_texCoords.y - regionV) / (regionV2 - regionV));
    vec2 d = local - vec2(0.5);
    float turn = (atan(d.y, d.x) + 3.14159265) / 6.2831853;
    vec4 color = v_color * texture2D(u_texture, v_texCoords);
    gl_FragColor = color * step(turn, alpha);
}
