/*
 * Function that extracts a VideoItem's lastModified time, which MyProjectsLoader sets from
 * File.lastModified(); any other argument type throws ClassCastException.
 */
package app.ui;

import java.util.function.Function;

public final class ProjectItemFieldFunction implements Function {

    @Override
    public Object apply(Object object) {
        return ((VideoItem) object).lastModified;
    }
}
