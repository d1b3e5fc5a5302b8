package com.solrolin.epbglb;

import java.util.logging.Level;

/**
 * Settings shared by the whole project.
 */
public class EpbGlobalSetting {

    private static final Level LOGGING_LEVEL = Level.INFO;

    /**
     * @return the level at which the project logs.
     */
    public static Level getLoggingLevel() {
        return LOGGING_LEVEL;
    }
}
