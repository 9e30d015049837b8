/*
 * Gives connection tests the shared positional Fields builder and a reader for a response's error
 * flag.
 */
package com.talletia.resmaster.pipeline.connection;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** pipeline tests: positional Fields requests and the row count DynamicDAO reports */
public abstract class FieldsRequestTestSupport extends PipelineTestSupport {

    protected static String fields(String... values) {
        return IdentityLookupTest.fields(values);
    }

    /** the Value of the first ErrorFlag of an output */
    protected static String flag(String output) {
        // Takes the first ErrorFlag tag whose Value attribute follows whitespace, and returns null
        // when no tag matches.
        Matcher m = Pattern.compile("<ErrorFlag[^>]*\\sValue=\"([^\"]*)\"").matcher(output);
        return m.find() ? m.group(1) : null;
    }
}
