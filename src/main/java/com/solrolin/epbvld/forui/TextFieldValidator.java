/*
 * Checks a Swing text field against optional rules and limits how much text can be typed into it.
 * The constructor installs a custom document whose insertString trims each insertion to a column
 * limit, counted in characters or in bytes of a named charset. Callers chain the setters to set
 * the rules, then call validationPassed. It runs the required, number and reserved-word checks in
 * that order and shows a message through EpbSimpleMessenger for the first check that fails.
 */
package com.solrolin.epbvld.forui;

import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class TextFieldValidator implements UiValidator {

    private final CustomPlainDocument customPlainDocument = new CustomPlainDocument();
    private final JTextField textFieldToValidate;
    private JLabel relatedLabel;
    private boolean required = false;
    private boolean acceptNumberOnly = false;
    private String reservedWord = null;
    /**
     * Zero or less, including the default of -1, turns the length limit off. A null charset makes
     * the limit count characters instead of bytes.
     */
    private int maxColumns = -1;
    private String charset = null;

    public TextFieldValidator(JTextField textFieldToValidate) {
        if (textFieldToValidate == null) {
            throw new IllegalArgumentException("Arguments can not be null");
        }
        this.textFieldToValidate = textFieldToValidate;
        // Replacing the document drops any text already in the field. The inner document reads
        // maxColumns at each insertion, so a later setMaxColumns applies to every insertion after
        // it but never shortens text already present.
        this.textFieldToValidate.setDocument(customPlainDocument);
    }

    public TextFieldValidator setAcceptNumberOnly(boolean acceptNumberOnly) {
        this.acceptNumberOnly = acceptNumberOnly;
        return this;
    }

    public TextFieldValidator setRequired(boolean required) {
        this.required = required;
        return this;
    }

    public TextFieldValidator setReservedWord(String reservedWord) {
        this.reservedWord = reservedWord;
        return this;
    }

    public TextFieldValidator setMaxColumns(int maxColumns, String charset) {
        this.maxColumns = maxColumns;
        this.charset = charset;
        return this;
    }

    public TextFieldValidator setRelatedLabel(JLabel relatedLabel) {
        this.relatedLabel = relatedLabel;
        return this;
    }

    @Override
    public boolean validationPassed() {
        System.out.println("*****");
        System.out.println(this.getClass().getSimpleName() + " working");
        System.out.println("textFieldToValidate (component name): " + textFieldToValidate.getName());
        System.out.println("relatedLabel (component name): " + (relatedLabel == null ? "label not set" : relatedLabel.getName()));
        System.out.println("required: " + required);
        System.out.println("acceptNumberOnly: " + acceptNumberOnly);
        System.out.println("reservedWord: " + reservedWord);
        System.out.println("*****");
        // The && chain stops at the first failing check, so one call shows at most one message.
        return requiredValidationPassed() && acceptNumberOnlyValidationPassed() && reservedWordValidationPassed();
    }

    private boolean requiredValidationPassed() {
        if (!required) {
            return true;
        } else if (textFieldToValidate.getText() == null || textFieldToValidate.getText().trim().length() == 0) {
            EpbSimpleMessenger.showSimpleMessage((relatedLabel == null ? "" : relatedLabel.getText()) + " is required");
            return false;
        } else {
            return true;
        }
    }

    private boolean acceptNumberOnlyValidationPassed() {
        if (!acceptNumberOnly) {
            return true;
        } else if (textFieldToValidate.getText() == null || textFieldToValidate.getText().length() == 0) {
            return true;
        } else {
            try {
                new BigDecimal(textFieldToValidate.getText());
                return true;
            } catch (NumberFormatException exception) {
                EpbSimpleMessenger.showSimpleMessage((relatedLabel == null ? "" : relatedLabel.getText()) + " must be a number");
                return false;
            }
        }
    }

    private boolean reservedWordValidationPassed() {
        if (reservedWord == null || reservedWord.trim().length() == 0) {
            return true;
        } else if (textFieldToValidate.getText().trim().equalsIgnoreCase(reservedWord.trim())) {
            EpbSimpleMessenger.showSimpleMessage(reservedWord + " is a reserved word for " + (relatedLabel == null ? "" : relatedLabel.getText()));
            return false;
        } else {
            return true;
        }
    }

    // Truncates inserted text so the document never exceeds maxColumns characters, or maxColumns
    // bytes in the charset when one is set.
    private final class CustomPlainDocument extends PlainDocument {

        public CustomPlainDocument() {
            System.out.println("fuck java!!!!!HGTRFGN<>YJMRBHEERN<TURBHAZFDwsrtjgqswfejqdWTJNYM");
        }

        @Override
        public void insertString(int offset, String str, AttributeSet attr) {
            try {
                if (maxColumns <= 0) {
                    super.insertString(offset, str, attr);
                } else if (str == null) {
                    return;
                } else if (columns(getText(0, getLength()) + str) <= maxColumns) {
                    super.insertString(offset, str, attr);
                } else {
                    String present = getText(0, getLength());
                    // Starts from the characters of room left and drops one character at a time
                    // until the prefix fits. For example, with maxColumns 5 and UTF-8, present
                    // "ab" and str "éé" make 6 bytes. The room starts at min(2,3)=2; "abéé" is 6
                    // bytes, so it drops to 1; "abé" is 4 bytes, so "é" is inserted. Without a
                    // charset, present "abc" and str "defg" insert "de".
                    int availableLength = Math.min(str.length(), maxColumns - present.length());
                    while (availableLength > 0 && columns(present + str.substring(0, availableLength)) > maxColumns) {
                        availableLength--;
                    }
                    // When no prefix fits, the insertion is dropped without any message.
                    if (availableLength > 0) {
                        super.insertString(offset, str.substring(0, availableLength), attr);
                    }
                }
            } catch (BadLocationException ex) {
                Logger.getLogger(TextFieldValidator.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            }
        }

        private int columns(String text) {
            // The charset name is looked up on every call, so an unknown name throws during an
            // insertion rather than in setMaxColumns.
            return charset == null ? text.length() : text.getBytes(Charset.forName(charset)).length;
        }
    }
}
