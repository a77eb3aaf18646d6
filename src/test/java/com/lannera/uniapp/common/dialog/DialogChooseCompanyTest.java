/*
 * Checks DialogChooseCompany from end to end: companies parsed from JSON go in through
 * notifyAdapter and show as rows in its ListView. The confirm button refuses with a toast while
 * nothing is tapped. Once a row's icon is tapped, it passes that company to the item callback and
 * closes the dialog.
 */
package com.lannera.uniapp.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannera.uniapp.R;
import com.lannera.uniapp.bean.CompanyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogChooseCompanyTest {

    @Test
    public void listsTheCompaniesMarksTheOneTappedAndHandsItOn() {
        DialogChooseCompany dialog = new DialogChooseCompany(Robolectric.setupActivity(Activity.class));
        List<Object> handed = new ArrayList<>();
        // The callback records code and licenseNo only; the type argument is ignored.
        dialog.setItemCallback((code, type, licenseNo) -> handed.add(code + " " + licenseNo));
        List<CompanyBean> companies = new Gson().fromJson("[{\"name\":\"深圳测试地产\",\"licenseNo\":\"T0002\"},"
                + "{\"name\":\"广州测试置业\",\"licenseNo\":\"T0003\"}]", new TypeToken<List<CompanyBean>>() {}.getType());
        dialog.notifyAdapter(companies);
        dialog.show();
        ListView list = dialog.findViewById(R.id.lv);
        // Robolectric does not lay out list rows by itself, so populateItems is needed before
        // getChildAt can return row views.
        shadowOf(list).populateItems();
        assertEquals("广州测试置业", ((TextView) list.getChildAt(1).findViewById(R.id.tv_1)).getText().toString());
        assertEquals("T0003", ((TextView) list.getChildAt(1).findViewById(R.id.tv_2)).getText().toString());

        // Confirming before any row is tapped must toast and must not reach the callback.
        dialog.findViewById(R.id.btn_1).performClick();
        assertEquals("请选择公司", ShadowToast.getTextOfLatestToast());
        assertTrue(handed.isEmpty());

        // The first row is tapped, then the second after the rows are laid out again; only the
        // last tap should count.
        list.getChildAt(0).findViewById(R.id.iv_1).performClick();
        shadowOf(list).populateItems();
        list.getChildAt(1).findViewById(R.id.iv_1).performClick();
        dialog.findViewById(R.id.btn_1).performClick();
        // Only the second company is handed on: its licenseNo T0003 with code 101, a code that
        // does not come from the JSON.
        assertEquals("[101 T0003]", handed.toString());
        assertFalse(dialog.isShowing());
    }
}
