// Small working replacement for the directory-chooser library, which is not served: the chooser's settings.
package com.lfo.directorychooser;

import java.io.Serializable;

public class DirectoryChooserConfig implements Serializable {
    public String newDirectoryName;
    public String initialDirectory;
    public boolean allowNewDirectoryNameModification;
}
