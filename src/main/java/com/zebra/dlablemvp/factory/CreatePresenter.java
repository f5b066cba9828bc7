/*
 * Marks a class with a presenter type, kept at runtime; @Inherited makes subclasses of that class
 * report it too.
 */
package com.zebra.dlablemvp.factory;

import com.zebra.dlablemvp.presenter.BaseMvpPresenter;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {
    Class<? extends BaseMvpPresenter> value();
}
