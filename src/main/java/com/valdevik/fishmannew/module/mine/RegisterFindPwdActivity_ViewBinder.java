/*
 * Hands back a new RegisterFindPwdActivity_ViewBinding, whose constructor does all the view
 * lookups and click wiring for the target.
 */
package com.valdevik.fishmannew.module.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterFindPwdActivity_ViewBinder implements ViewBinder<RegisterFindPwdActivity> {
    @Override
    public Unbinder bind(Finder finder, RegisterFindPwdActivity target, Object source) {
        return new RegisterFindPwdActivity_ViewBinding<>(target, finder, source);
    }
}
