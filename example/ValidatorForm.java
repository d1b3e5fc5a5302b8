// Example: a host form's part, one TextFieldValidator per job.
// After the build: java -cp target/classes example/ValidatorForm.java
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbvld.forui.TextFieldValidator;
import com.solrolin.epbvld.forui.UiValidator;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ValidatorForm {

    public static void main(String[] args) {
        // Swing components are created and shown on the event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Validator example");
            // Zero rows with two columns lets rows grow as components are added, so each label and
            // field pair, and then the button, fill one row at a time.
            frame.setLayout(new GridLayout(0, 2));
            UiValidator[] validators = {
                add(frame, "Name").setRequired(true).setMaxColumns(10, null),
                add(frame, "Age").setAcceptNumberOnly(true),
                add(frame, "User").setReservedWord("admin")
            };
            JButton ok = new JButton("OK");
            // Validators run in array order, and the loop returns at the first failure, so later
            // fields are not checked and the success message is skipped; a failing validator shows
            // its own message dialog.
            ok.addActionListener(event -> {
                for (UiValidator validator : validators) {
                    if (!validator.validationPassed()) {
                        return;
                    }
                }
                // Reached only when every validator in the array passed.
                EpbSimpleMessenger.showSimpleMessage("All input accepted");
            });
            frame.add(ok);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.pack();
            frame.setVisible(true);
        });
    }

    /**
     * Adds the label before the field so the two share one grid row, and links the label to the
     * validator, whose messages use the label's text (for example "Age is required").
     */
    private static TextFieldValidator add(JFrame frame, String name) {
        JLabel label = new JLabel(name);
        JTextField field = new JTextField(12);
        frame.add(label);
        frame.add(field);
        return new TextFieldValidator(field).setRelatedLabel(label);
    }
}
