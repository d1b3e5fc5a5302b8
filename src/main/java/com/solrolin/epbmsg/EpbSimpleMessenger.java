package com.solrolin.epbmsg;

import javax.swing.JOptionPane;

/**
 * Tells the user a plain message.
 */
public class EpbSimpleMessenger {

    /**
     * Shows the message in a dialog and waits until the user dismisses it.
     *
     * @param message the text to show.
     */
    public static void showSimpleMessage(String message) {
        JOptionPane.showMessageDialog(null, message);
    }
}
