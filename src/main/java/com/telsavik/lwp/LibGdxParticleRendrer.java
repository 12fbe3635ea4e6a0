/*
 * Renders one particle effect loaded from the asset particles.p, emitted from the bottom centre of
 * the surface over a black background. create builds the batch and effect, so it must run before
 * resize, render, resume or dispose, which all use them. Each emitter's tint is set from the
 * particlecolor preference in create and again in each resume, so a colour saved elsewhere shows
 * on the next resume without reloading the effect.
 */
package com.telsavik.lwp;

import android.content.SharedPreferences;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Draws the particle effect from assets, tinted with the colour chosen in settings. The choice is
 * read again on resume, so changes and resets made in the settings screen show on return.
 */
public class LibGdxParticleRendrer implements ApplicationListener {

    /** Indexed by the "particlecolor" preference: "0" is the default colour. */
    private static final float[][] COLORS = {WallpaperConstants.defaultColorP,
            WallpaperConstants.color1, WallpaperConstants.color2, WallpaperConstants.color3,
            WallpaperConstants.color4, WallpaperConstants.color5, WallpaperConstants.color6,
            WallpaperConstants.color7, WallpaperConstants.color8, WallpaperConstants.color9,
            WallpaperConstants.color10, WallpaperConstants.color11, WallpaperConstants.color12};

    private final SharedPreferences prefs;
    private SpriteBatch batch;
    private ParticleEffect effect;

    public LibGdxParticleRendrer(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void create() {
        batch = new SpriteBatch();
        effect = new ParticleEffect();
        // The second argument is the asset directory where the effect's image files are looked up.
        effect.load(Gdx.files.internal("particles.p"), Gdx.files.internal(""));
        // applyColor needs the effect loaded, because the emitters exist only after load.
        applyColor();
        effect.start();
    }

    private void applyColor() {
        // The stored string must parse as a decimal index from 0 to 12. A missing key gives "0",
        // the default colour, and "4" picks color4.
        float[] color = COLORS[Integer.parseInt(prefs.getString("particlecolor", "0"))];
        for (ParticleEmitter emitter : effect.getEmitters()) {
            emitter.getTint().setColors(color);
        }
    }

    @Override
    public void resize(int width, int height) {
        batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
        // A 320 by 480 surface puts the emitter at x 160, y 0.
        effect.setPosition(width / 2f, 0);
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        effect.draw(batch, Gdx.graphics.getDeltaTime());
        batch.end();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        // The colour index is read again here, so the tint follows any change saved while the
        // wallpaper was hidden.
        applyColor();
    }

    @Override
    public void dispose() {
        effect.dispose();
        batch.dispose();
    }
}
