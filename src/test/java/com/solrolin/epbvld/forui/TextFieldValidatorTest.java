/*
 * Tests TextFieldValidator against a real text field labelled "Age". Each test configures the
 * validator, feeds text through passes, and then compares the pass results and the messages of the
 * dialogs that failures show. Because a failing check shows a dialog and waits, passes runs the
 * check on the event thread and polls from the test thread, recording and closing each dialog so
 * that the check can return. The length tests edit the field directly, and the last test captures
 * the validator class's logger.
 */
package com.solrolin.epbvld.forui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solrolin.epbglb.EpbGlobalSetting;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class TextFieldValidatorTest {

    private final JTextField field = new JTextField();
    private final TextFieldValidator validator = new TextFieldValidator(field).setRelatedLabel(new JLabel("Age"));
    /**
     * Collects the messages from every passes call in one test, so a single assertion checks the
     * whole sequence.
     */
    private final List<String> shown = new ArrayList<>();

    // Runs the check on the event thread as a form would, reading and closing each dialog it shows.
    private boolean passes(String text) throws Exception {
        field.setText(text);
        // A FutureTask lets the test thread fetch the result of a check run on the event thread.
        FutureTask<Boolean> check = new FutureTask<>(validator::validationPassed);
        SwingUtilities.invokeLater(check);
        while (!check.isDone()) {
            // Looked at on the event thread, so a dialog still being built is never seen half made.
            SwingUtilities.invokeAndWait(() -> {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                        shown.add((String) pane.getMessage());
                        // Disposing the dialog lets the blocked check return, so the task
                        // finishes.
                        window.dispose();
                    }
                }
            });
            Thread.sleep(20);
        }
        return check.get();
    }

    @Test
    public void requiredFailsOnBlankText() throws Exception {
        validator.setRequired(true);
        // Text of only spaces counts as missing. Only this failure adds a message.
        assertFalse(passes("   "));
        assertTrue(passes("42"));
        assertEquals("[Age is required]", shown.toString());
    }

    @Test
    public void numberOnlyFailsOnTextButPassesEmpty() throws Exception {
        validator.setAcceptNumberOnly(true);
        assertFalse(passes("4x"));
        // Empty text passes the number check, and the sign and decimal point in "-4.5" are
        // accepted.
        assertTrue(passes(""));
        assertTrue(passes("-4.5"));
        assertEquals("[Age must be a number]", shown.toString());
    }

    @Test
    public void reservedWordFailsIgnoringCaseAndOuterSpaces() throws Exception {
        validator.setReservedWord("admin");
        assertFalse(passes(" ADMIN "));
        // Only text that matches the whole reserved word fails, so "administrator" passes.
        assertTrue(passes("administrator"));
        assertEquals("[admin is a reserved word for Age]", shown.toString());
    }

    @Test
    public void checksStopAtTheFirstFailure() throws Exception {
        validator.setRequired(true).setAcceptNumberOnly(true).setReservedWord("admin");
        // "admin" is not blank, so the required check passes. The number check then fails, and the
        // reserved-word message never appears.
        assertFalse(passes("admin"));
        assertEquals("[Age must be a number]", shown.toString());
    }

    @Test
    public void maxColumnsCutsTypedAndPastedText() throws Exception {
        validator.setMaxColumns(10, null);
        // The 8 characters are kept, "ijkl" is cut to "ij" to reach 10, and "x" is dropped.
        for (String typed : new String[] {"abcdefgh", "ijkl", "x"}) {
            SwingUtilities.invokeAndWait(() -> field.replaceSelection(typed));
        }
        assertEquals("abcdefghij", field.getText());
        // With a charset the limit counts encoded bytes: a(1) + ñ(2) + o(1) = 4, and a further ñ
        // would make 6 > 5.
        validator.setMaxColumns(5, "UTF-8");
        field.setText("añoñ");
        assertEquals("año", field.getText());
    }

    @Test
    public void badInsertOffsetIsLoggedNotThrown() throws Exception {
        List<LogRecord> records = new ArrayList<>();
        Logger logger = Logger.getLogger(TextFieldValidator.class.getName());
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { records.add(record); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        logger.addHandler(handler);
        try {
            validator.setMaxColumns(10, null);
            // Offset 5 lies past the end of the empty document. The failure must be logged at the
            // project level, not thrown, and it must leave the text empty.
            field.getDocument().insertString(5, "x", null);
        } finally {
            // Removing the handler keeps it from collecting records from later tests through the
            // shared logger.
            logger.removeHandler(handler);
        }
        assertEquals("", field.getText());
        assertEquals(EpbGlobalSetting.getLoggingLevel(), records.get(0).getLevel());
    }
}
