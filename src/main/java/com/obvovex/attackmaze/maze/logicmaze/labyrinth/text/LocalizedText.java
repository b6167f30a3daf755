package com.obvovex.attackmaze.maze.logicmaze.labyrinth.text;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

// This class encapsulates access to localized plaintext.
// Be aware that it DOES NOT support dynamically switching locale while
// the app is running.
public class LocalizedText
{
	/**
	 * Every key lookup goes through this one bundle, which is loaded once in the constructor.
	 */
	I18NBundle bundle;

    public LocalizedText()
    {
		I18NBundle.setSimpleFormatter(true);
        // The default locale is read only at this point.
        bundle = I18NBundle.createBundle(Gdx.files.internal("text/text"), Locale.getDefault());
    }

    public String translate(String key)
    {
        return bundle.get(key);
    }
}
