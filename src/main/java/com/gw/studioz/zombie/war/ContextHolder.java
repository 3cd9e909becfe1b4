/*
 * Wraps a single Context in a package-visible field.
 */
package com.gw.studioz.zombie.war;

import android.content.Context;

public final class ContextHolder {

    Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

}
