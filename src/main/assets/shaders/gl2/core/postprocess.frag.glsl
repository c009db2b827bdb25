// Post-process: copies the rendered frame, pulling the picture towards each gravity point
// (xy in 0..1 of the screen, z the strength; 0 leaves the frame as it is). res is (1, height /
// width) so the pull is round on any screen.
#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;
uniform vec2 res;
uniform vec3 gravity_points[10];

void main() {
    vec2 offset = vec2(0.0);
    for (int i = 0; i < 10; i++) {
        vec3 point = gravity_points[i];
        vec2 d = (v_texCoords - point.xy) * res;
        float dist = length(d);
        float pull = point.z * 0.02 * exp(-dist * dist * 80.0);
        offset += d / (dist + 0.0001) * pull;
    }
    gl_FragColor = v_color * texture2D(u_texture, v_texCoords + offset / res);
}
