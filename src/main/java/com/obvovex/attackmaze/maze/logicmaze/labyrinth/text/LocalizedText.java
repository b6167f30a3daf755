package com.obvovex.attackmaze.maze.logicmaze.labyrinth.text;

import com.badlogic.gdx.g;
import com.badlogic.gdx.utils.i;

import java.util.Locale;

// This class encapsulates access to localized plaintext.
// Be aware that it DOES NOT support dynamically switching locale while
// the app is running.
public class LocalizedText
{
	/**
	 * Every key lookup goes through this one bundle, which is loaded once in the constructor.
	 */
	i bundle;

    public LocalizedText()
    {
		i.a(true);
        // The default locale is read only at this point.
        bundle = i.a(g.e.b("text/text"), Locale.getDefault());
    }

    public String translate(String s)
    {
        return bundle.a(s);
    }
}
