package dalverex;

import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Focus listener shared by the applet's number fields. A field left holding text that
 * Double.valueOf rejects gets back the text it held when it gained focus.
 */
public class ValidaDouble implements FocusListener {
    /**
     * One instance serves every field, so this holds the text of whichever field gained focus
     * last.
     */
    String texto;

    public void focusGained(FocusEvent e) {
    	texto = ((TextField) e.getSource()).getText();
    }

    public void focusLost(FocusEvent e) {
    	TextField campo = (TextField) e.getSource();
    	try {
    		Double.valueOf(campo.getText());
    	} catch (NumberFormatException ex) {
    		campo.setText(texto);
    	}
    }
}
