/*
 * Draws a circle image rotated by the cooldown progress. While progress is strictly between 0 and
 * 1 the image is drawn through a circular-bar shader; otherwise it is drawn as a plain image.
 */
package com.dralevia.idlequest.logic.ui.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.dralevia.idlequest.api.API;

public class CoolDownCircle extends Actor {

    private ShaderProgram shaderProgram;

    private float progress = 0f;
    private final TextureRegion region;
    private final Image progressImage;

    public CoolDownCircle () {
        region = API.Instance().Resources.getRegion("ui/circle");
        progressImage = new Image(region);
        // Starting at 180 degrees matches the rotation setProgress gives for progress 0.
        progressImage.setRotation(180);

        shaderProgram = (ShaderProgram) API.Instance().Resources.getShaders().get("core/circularbar");
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // the circular bar shader is only needed while the cooldown is in progress
        ShaderProgram oldShaderProgram = null;
        // At exactly 0 or 1, the batch's current shader is used. Otherwise the previous shader is
        // kept so it can be restored after drawing.
        if (progress > 0f && progress < 1f) {
            oldShaderProgram = batch.getShader();
            batch.setShader(shaderProgram);

            // The region's texture coordinates let the shader work inside an atlas region, and
            // progress is passed as the alpha uniform.
            shaderProgram.setUniformf("regionU", region.getU());
            shaderProgram.setUniformf("regionV", region.getV());
            shaderProgram.setUniformf("regionU2", region.getU2());
            shaderProgram.setUniformf("regionV2", region.getV2());
            shaderProgram.setUniformf("alpha", progress);
        }
        // The image is drawn directly here rather than as a child, so it copies this actor's
        // colour, scale, size and position every frame.
        progressImage.setColor(getColor());
        progressImage.setScale(getScaleX(), getScaleY());
        progressImage.setSize(getWidth(), getHeight());
        progressImage.setOrigin(Align.center);
        progressImage.setPosition(this.getX(), this.getY());

        progressImage.draw(batch, parentAlpha);

        // Restores the shader only when it was swapped above.
        if (oldShaderProgram != null) {
            batch.setShader(oldShaderProgram);
        }
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Rotation goes from 180 at progress 0 to 135 at 0.5 and 90 at 1.
        progressImage.setRotation(180 - progress * 90f);
    }
}
