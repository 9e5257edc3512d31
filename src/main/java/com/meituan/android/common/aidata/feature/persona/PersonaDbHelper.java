/*
 * Sets up the persona database through BaseDbHelper, named aidata_persona at version 1 with the
 * AIData context, and registers a PersonaTable for it when the create hook runs.
 */
package com.meituan.android.common.aidata.feature.persona;

import com.meituan.android.common.aidata.AIData;
import com.meituan.android.common.aidata.database.BaseDbHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PersonaDbHelper extends BaseDbHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PersonaDbHelper() {
        super(AIData.getContext(), "aidata_persona", 1);
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy supports this id the dispatched code also runs, but only after the super
        // call has already opened the helper.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13969556)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13969556);
        }
    }

    @Override
    public void onCreate(BaseDbHelper db) {
        Object[] objArr = {db};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a patch redirect takes this id, the dispatched code replaces the body and no
        // PersonaTable is registered here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2037602)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2037602);
            return;
        }
        registerTable(PersonaTable.class, new PersonaTable(db));
    }
}
