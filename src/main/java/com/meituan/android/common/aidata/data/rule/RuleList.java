/*
 * Holds a list of rule names that callers assemble through the nested Builder, whose build passes
 * its list to the private constructor.
 */
package com.meituan.android.common.aidata.data.rule;

import java.util.List;

public class RuleList {
    public List<String> names = null;

    public List<String> getNames() {
        return names;
    }

    /**
     * Private, so instances come only from Builder.build.
     */
    private RuleList(List<String> names) {
        this.names = names;
    }

    public static final class Builder {
        public List<String> names = null;

        public Builder setNames(List<String> names) {
            this.names = names;
            return this;
        }

        public RuleList build() {
            return new RuleList(names);
        }
    }
}
