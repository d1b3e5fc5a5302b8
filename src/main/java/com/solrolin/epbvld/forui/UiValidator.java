package com.solrolin.epbvld.forui;

/**
 * This interface represents the contract for
 * validating the UI input, user interaction,
 * etc.
 */
public interface UiValidator{

    /**
     * Validation should be done and error message 
     * should be displayed.
     * 
     * @return true if all validation  passed, false otherwise.
     */
    public boolean validationPassed();
            
}
