/*
 * Builds the settings dialog: a wrapped notice label, a button that opens an external invite link,
 * a button that starts the platform support flow, and a version label, all stacked in one table.
 * That table goes into the inherited mainContent, and an Okay button goes into the bottom row. All
 * three buttons close the dialog after their action. Both build methods call the base
 * implementation first, whose inherited fields title, mainContent and bottom are then filled here.
 */
package com.dralevia.idlequest.logic.ui.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dralevia.idlequest.BUILD_CONFIG_DATA;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.ui.widgets.TextButton;
import com.dralevia.idlequest.logic.utils.ColorLibrary;
import com.dralevia.idlequest.logic.utils.FontLibrary;

public class SettingsDialog extends NormalDialog{
    @Override
    protected void build() {
        super.build();
        title.setText("Settings");

        Table content = new Table();
        Label label = new Label("Hi! this game is a prototype, and is being improved every day! "
                + "This is why some things might look incomplete. Please forgive us -_-" +
                " \nWe are happy to hear from you!",
                FontLibrary.MINI.get());
        // Wrapping needs a width to wrap against, which the growX cell below provides.
        label.setWrap(true);
        label.setColor(ColorLibrary.WHITE.getColor());
        content.add(label).growX().row();

        // discord button
        TextButton discButton = new TextButton("Join Discord!", "blue");
        discButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Gdx.net hands the link to the platform to open, then the dialog closes.
                Gdx.net.openURI("https://discord.example/invite");
                close();
            }
        });

        content.add(discButton).expand().center().pad(20).row();;

        // get support button
        TextButton support = new TextButton("Get Support", "green");
        support.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Support is started through the platform utilities layer, then the dialog closes.
                API.Instance().PlatformUtils.Support().startSupport();
                close();
            }
        });
        content.add(support).expand().center().pad(20).row();;


        // The version text is read from build configuration data at build time of the dialog.
        Label versionLabel = new Label("version: " + BUILD_CONFIG_DATA.getVersion(), FontLibrary.MINI.get());
        versionLabel.setColor(ColorLibrary.WHITE.getColor());
        content.add(versionLabel).row();


        this.mainContent.add(content).pad(30).growX();
    }

    @Override
    protected void buildButtons() {
        super.buildButtons();

        TextButton okButton = new TextButton("Okay");
        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                close();
            }
        });

        // The bottom row holds only this button, centred with 20 px padding.
        bottom.add(okButton).center().pad(20);
    }
}
