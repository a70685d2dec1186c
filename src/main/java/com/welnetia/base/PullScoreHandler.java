/*
 * Turns the server's XML reply into ScoreEntry objects, reading only the score attribute of each
 * score tag and ignoring every other tag and all text.
 */
package com.welnetia.base;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

// Reads the server's score list: one entry per <score> tag, in the server's order.
public class PullScoreHandler {

    public List<ScoreEntry> parse(final InputStream pInputStream) throws Exception {
        final List<ScoreEntry> entries = new ArrayList<ScoreEntry>();
        final XmlPullParser parser = Xml.newPullParser();
        parser.setInput(pInputStream, null);
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getName().equals("score")) {
                // A score tag without a numeric score attribute makes parse throw, and the whole
                // list is lost.
                entries.add(new ScoreEntry(Double.parseDouble(parser.getAttributeValue(null, "score"))));
            }
        }
        return entries;
    }
}
