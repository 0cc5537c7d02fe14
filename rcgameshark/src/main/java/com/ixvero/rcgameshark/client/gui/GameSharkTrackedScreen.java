/*
 * Opens the species screen in selected-only mode, listing just tracked species.
 */
package com.ixvero.rcgameshark.client.gui;

import net.minecraft.class_437;

public class GameSharkTrackedScreen extends GameSharkSpeciesScreen
{
    public GameSharkTrackedScreen(class_437 parent)
    {
        super(parent, true);
    }
}
