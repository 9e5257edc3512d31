/*
 * Declares a two-method contract for showing and hiding an account dialog.
 */
package com.meituan.epassport.manage.customerv2;

public interface AccountDialogController {

    void show2();

    void hide();
}
