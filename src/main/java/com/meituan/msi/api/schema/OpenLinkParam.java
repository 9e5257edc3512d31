/*
 * Request fields for opening a link. The url is marked as required, and extraData may hold any
 * JSON. The two flags are boxed Booleans, so they can be null when left unset.
 */
package com.meituan.msi.api.schema;

import com.google.gson.JsonElement;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class OpenLinkParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    @MsiParamChecker(required = true)
    public String url;
    public JsonElement extraData;
    public Boolean needResult;
    public Boolean newTask;
}
