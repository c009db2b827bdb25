// Stand-in for the tracking SDK's integration type (not served): the option AndroidLauncher sets.
package integration;

import option.OptionValue;

public enum IntegrationType implements OptionValue {
    NATIVE
}
