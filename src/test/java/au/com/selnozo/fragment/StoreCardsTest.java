/*
 * Drives the store-card screens through Robolectric on the centre that TestHost.startWithCentre
 * sets up, checking both the views and the cards kept in CardStore. Cards are seeded with save,
 * which writes a barcode and type straight to a store record, and each flow's result is read back
 * through cards.getStore. The UI is driven by clicks and toolbar menu actions. shown reads
 * whichever fragment sits in R.id.fragment, so each step can wait for the next screen before it
 * acts. scan hands a ZXing Result to the scan screen's handler, and names reads row text through a
 * list's adapter.
 */
package au.com.selnozo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import au.com.selnozo.TestHost;
import au.com.selnozo.activity.ContainerActivity;
import au.com.selnozo.activity.StoreActivity;
import au.com.selnozo.activity.StoreCardActivity;
import au.com.selnozo.data.db.CardStore;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Store;

import com.colonial.cfsgam.elizabeth.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The store cards, added by scanning or by typing, shown as a barcode, and removed.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreCardsTest {
    /**
     * Set anew before each test. Store 0 of this centre is the store read back as s1, as the
     * typed-card test shows.
     */
    private Centre centre;
    /**
     * Built on the application context. The assertions read cards through it after the activities
     * have saved them.
     */
    private CardStore cards;

    @Before
    public void startWithCentre() throws Exception {
        centre = TestHost.startWithCentre();
        cards = new CardStore(RuntimeEnvironment.getApplication());
    }

    @Test
    public void myStoreCardsFromTheHomeTileOrTheNoticeWhenThereAreNone() throws Exception {
        // setup takes the home screen through create, start and resume. Closing each controller at
        // the end of its try block ends that activity.
        try (ActivityController<ContainerActivity> main = Robolectric.buildActivity(ContainerActivity.class).setup()) {
            TestHost.idleUntil(() -> main.get().findViewById(R.id.mycentre_tiles) != null);
            ViewGroup tiles = (ViewGroup) main.get().findViewById(R.id.mycentre_tiles);
            // The third home tile opens the card list. It is clicked again after saving because
            // the first card screen has already been closed.
            tiles.getChildAt(2).performClick();
            TestHost.idleUntil(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
            // With no card saved yet, the list screen shows its empty notice.
            try (ActivityController<StoreCardActivity> none = TestHost.follow(main.get())) {
                assertEquals(View.VISIBLE, none.get().findViewById(R.id.no_cards).getVisibility());
            }

            // One of the two cards has no barcode type. s3 is saved first yet is listed second, so
            // the list does not follow save order.
            save("s3", "9300000000019", "EAN_13");
            save("s1", "1234", null);
            tiles.getChildAt(2).performClick();
            TestHost.idleUntil(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
            try (ActivityController<StoreCardActivity> two = TestHost.follow(main.get())) {
                ListView list = (ListView) two.get().findViewById(R.id.card_list);
                assertEquals(View.GONE, two.get().findViewById(R.id.no_cards).getVisibility());
                // Waits until both rows exist and the second row's logo has a drawable before the
                // names are read.
                TestHost.idleUntil(() -> list.getChildCount() == 2
                        && ((ImageView) list.getChildAt(1).findViewById(R.id.store_logo)).getDrawable() != null);
                assertEquals(List.of("Coffee Corner", "Green Grocer"), names(list, R.id.store_name));
            }
        }
    }

    @Test
    public void addACardByScanning() throws Exception {
        try (ActivityController<StoreCardActivity> controller = Robolectric.buildActivity(StoreCardActivity.class).setup()) {
            StoreCardActivity activity = controller.get();
            // The mixed-case text gR still matches one store, so the search ignores case.
            ListView stores = search(activity, "gR");
            TestHost.idleUntil(() -> stores.getAdapter() != null && stores.getAdapter().getCount() == 1);
            assertEquals(List.of("Green Grocer"), names(stores, android.R.id.text1));

            // Picking the result leads to the scan screen. The scanned Result then saves the card
            // and returns to the list.
            stores.performItemClick(stores.getAdapter().getView(0, null, stores), 0, 0);
            scan(activity, new Result("40012345", null, null, BarcodeFormat.CODE_128));
            TestHost.idleUntil(() -> shown(activity) instanceof StoreCardListFragment);
            assertEquals(List.of("Green Grocer"), names((ListView) activity.findViewById(R.id.card_list), R.id.store_name));
            // The picked store is the one kept as s3. The barcode format's enum name is stored as
            // its type.
            assertEquals("40012345", cards.getStore("s3").getStoreCardBarcode());
            assertEquals("CODE_128", cards.getStore("s3").getBarcodeType());
        }
    }

    @Test
    public void theStoreSearchKeepsItsFilterWhenTheUserComesBack() throws Exception {
        try (ActivityController<StoreCardActivity> controller = Robolectric.buildActivity(StoreCardActivity.class).setup()) {
            ListView stores = search(controller.get(), "gR");
            TestHost.idleUntil(() -> stores.getAdapter() != null && stores.getAdapter().getCount() == 1);
            // Away to another app and back: the list is loaded again, still filtered
            controller.pause().stop().restart().resume();
            // The same ListView is kept, so only its adapter's count and rows show whether the
            // filter held.
            TestHost.idleUntil(() -> stores.getAdapter().getCount() == 1);
            assertEquals(List.of("Green Grocer"), names(stores, android.R.id.text1));
        }
    }

    /** From the card list: the add button, then the text typed into the store search. */
    private static ListView search(StoreCardActivity activity, String text) {
        // The floating add button replaces the card list with the store search. The search item
        // appears in the toolbar menu only after that, hence the wait.
        activity.findViewById(R.id.fab).performClick();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.activity_actionbar);
        TestHost.idleUntil(() -> toolbar.getMenu().findItem(R.id.action_search) != null);
        ((EditText) toolbar.getMenu().findItem(R.id.action_search).getActionView().findViewById(R.id.search_src_text)).setText(text);
        // Results are read from this list, not from the toolbar.
        return (ListView) activity.findViewById(R.id.search_result_list);
    }

    @Test
    public void addACardByTypingItsNumberThenEditAndRescanIt() throws Exception {
        try (ActivityController<StoreActivity> page = storePage(centre.getStores().get(0))) {
            StoreActivity activity = page.get();
            // With no card saved for this store, the card button leads to a screen that has the
            // manual-entry button.
            activity.findViewById(R.id.store_card_btn).performClick();
            TestHost.idleUntil(() -> activity.findViewById(R.id.enterBarcodeManually) != null);
            activity.findViewById(R.id.enterBarcodeManually).performClick();
            TestHost.idleUntil(() -> shown(activity) instanceof StoreCardBarcodeFragment);
            ((EditText) activity.findViewById(R.id.barcodeId)).setText("5550001");
            // Saving from the toolbar stores the typed number and returns to the store details.
            menu(activity, R.id.save_storecard);
            TestHost.idleUntil(() -> shown(activity) instanceof StoreDetailFragment);
            assertEquals("5550001", cards.getStore("s1").getStoreCardBarcode());

            // Editing reopens the form filled with the saved number, and a second save replaces
            // that number.
            editCard(activity);
            EditText number = (EditText) activity.findViewById(R.id.barcodeId);
            assertEquals("5550001", number.getText().toString());
            number.setText("5550002");
            menu(activity, R.id.save_storecard);
            TestHost.idleUntil(() -> shown(activity) instanceof StoreDetailFragment);
            assertEquals("5550002", cards.getStore("s1").getStoreCardBarcode());

            editCard(activity);
            // The rescan item leads to the scan screen. The scanned EAN_13 result then sets the
            // card's type.
            menu(activity, R.id.rescan_storecard);
            scan(activity, new Result("9300000000019", null, null, BarcodeFormat.EAN_13));
            TestHost.idleUntil(() -> shown(activity) instanceof StoreDetailFragment);
            assertEquals("EAN_13", cards.getStore("s1").getBarcodeType());
        }
    }

    @Test
    public void aCardsBarcodeIsDrawnFromItsNumberWithTheStoreLogo() throws Exception {
        // The card is saved directly, so the card button opens the card itself rather than the add
        // screen.
        save("s1", "9300000000019", "EAN_13");
        try (ActivityController<StoreActivity> page = storePage(centre.getStores().get(0))) {
            StoreActivity activity = page.get();
            activity.findViewById(R.id.store_card_btn).performClick();
            // Waits for both the barcode image and the store logo, since either can be set after
            // the card screen is shown.
            TestHost.idleUntil(() -> activity.findViewById(R.id.img_code_image) != null
                    && ((ImageView) activity.findViewById(R.id.img_code_image)).getDrawable() != null
                    && ((ImageView) activity.findViewById(R.id.retailerLogo)).getDrawable() != null);
            Bitmap barcode = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_code_image)).getDrawable()).getBitmap();
            // A short number is drawn into a bitmap 500 pixels wide.
            assertEquals(500, barcode.getWidth());
            // Counts the black pixels along row 250. Some black but not all means both bars and
            // spaces were drawn. For example, 0 of 500 fails, and so does 500 of 500.
            int black = 0;
            for (int x = 0; x < 500; x++) {
                black += barcode.getPixel(x, 250) == Color.BLACK ? 1 : 0;
            }
            assertTrue(black > 0 && black < 500);
            // The number is also shown as visible text with the image.
            assertEquals("9300000000019", ((TextView) activity.findViewById(R.id.barcodeId)).getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.barcodeId).getVisibility());
        }

        // A long number makes a linear barcode wider than 500 modules: drawn at its own width
        save("s1", "MEMBER-0000123456-ELIZABETH-GOLD-CARD-2025-ABCDEFGHIJ", "CODE_128");
        // The page is reopened because the earlier one was closed with its try block. The card
        // screen draws the barcode when it opens.
        try (ActivityController<StoreActivity> page = storePage(centre.getStores().get(0))) {
            StoreActivity activity = page.get();
            activity.findViewById(R.id.store_card_btn).performClick();
            TestHost.idleUntil(() -> activity.findViewById(R.id.img_code_image) != null
                    && ((ImageView) activity.findViewById(R.id.img_code_image)).getDrawable() != null);
            Bitmap barcode = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_code_image)).getDrawable()).getBitmap();
            // A width above 500 means the bitmap grew to fit the code rather than squeezing it
            // into 500 pixels.
            assertTrue(barcode.getWidth() > 500);
            // The stop pattern's last bar, then the quiet zone
            assertEquals(Color.BLACK, barcode.getPixel(barcode.getWidth() - 11, 250));
            // The last bar's final column is at width minus 11, and white starts at width minus
            // 10. For a 600-pixel bitmap, these are pixels 589 and 590.
            assertEquals(Color.WHITE, barcode.getPixel(barcode.getWidth() - 10, 250));
        }
    }

    @Test
    public void deleteACardNoKeepsItYesRemovesItEvenIfSavedDuringTheSnackbar() throws Exception {
        // This is the only card saved, so it is row 0 of the list, and removing it leaves the list
        // empty.
        save("s2", "777", null);
        try (ActivityController<StoreCardActivity> controller = Robolectric.buildActivity(StoreCardActivity.class).setup()) {
            StoreCardActivity activity = controller.get();
            ListView list = (ListView) activity.findViewById(R.id.card_list);
            // Tapping the row opens the card's barcode form, whose menu has the remove item.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            TestHost.idleUntil(() -> shown(activity) instanceof StoreCardBarcodeFragment);

            menu(activity, R.id.remove_storecard);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The negative button closes the dialog and keeps the number.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            TestHost.idleUntil(() -> !dialog.isShowing());
            assertEquals("777", cards.getStore("s2").getStoreCardBarcode());

            menu(activity, R.id.remove_storecard);
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            // The positive button clears the barcode at once, while the snackbar is still up, as
            // the assertNull right after it shows.
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestHost.idleUntil(() -> !confirm.isShowing());
            assertNull(cards.getStore("s2").getStoreCardBarcode());
            assertEquals("Store card removed", ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
            // A save issued while the snackbar is up must not bring the number back. The list that
            // follows shows its empty notice.
            menu(activity, R.id.save_storecard);
            assertNull(cards.getStore("s2").getStoreCardBarcode());
            TestHost.idleUntil(() -> shown(activity) instanceof StoreCardListFragment);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.no_cards).getVisibility());
        }
    }

    /**
     * Writes straight to CardStore, skipping the UI. A null type saves the card without a barcode
     * type.
     */
    private void save(String storeId, String barcode, String type) {
        Store store = cards.getStore(storeId);
        store.setStoreCardBarcode(barcode);
        store.setBarcodeType(type);
        cards.save(store);
    }

    private static ActivityController<StoreActivity> storePage(Store store) {
        // Passes the store in the STORE extra. setup then creates, starts and resumes the page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class).putExtra("STORE", store);
        return Robolectric.buildActivity(StoreActivity.class, intent).setup();
    }

    /**
     * From the store page: the store card button, then edit on the card.
     */
    private static void editCard(StoreActivity activity) {
        // Each edit starts again from the store page, so it can follow a save that returned to the
        // store details.
        activity.findViewById(R.id.store_card_btn).performClick();
        TestHost.idleUntil(() -> shown(activity) instanceof StoreCardFragment);
        menu(activity, R.id.edit_storecard);
        TestHost.idleUntil(() -> shown(activity) instanceof StoreCardBarcodeFragment);
    }

    private static Fragment shown(FragmentActivity activity) {
        // Every screen here puts its page into R.id.fragment. The instanceof checks in the waits
        // reject a null result.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private static void menu(FragmentActivity activity, int id) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.activity_actionbar);
        // A page adds its items when it builds its menu, so an item can be absent just after a
        // screen change.
        TestHost.idleUntil(() -> toolbar.getMenu().findItem(id) != null);
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    /**
     * The device's part: the scanner opens its camera, then hands what it read to the handler the
     * scan screen registered with it.
     */
    private static void scan(FragmentActivity activity, Result result) throws Exception {
        // Both waits must pass before the handler is read: the scan screen must be resumed, and
        // its scanner view (the first child of cameraView) must have children of its own.
        TestHost.idleUntil(() -> shown(activity) instanceof BarcodeScanFragment && shown(activity).isResumed());
        ZXingScannerView scanner = (ZXingScannerView) ((ViewGroup) activity.findViewById(R.id.cameraView)).getChildAt(0);
        TestHost.idleUntil(() -> scanner.getChildCount() > 0);
        // mResultHandler is private in ZXingScannerView, so it is read through reflection. The
        // given Result goes to the screen's handler directly.
        java.lang.reflect.Field handler = ZXingScannerView.class.getDeclaredField("mResultHandler");
        handler.setAccessible(true);
        ((ZXingScannerView.ResultHandler) handler.get(scanner)).handleResult(result);
    }

    /**
     * Builds each row through the adapter's getView, so rows that are not on screen are read too,
     * in adapter order.
     */
    private static List<String> names(ListView list, int textId) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return names;
    }
}
