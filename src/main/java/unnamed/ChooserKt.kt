package unnamed;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.u1793;
import com.galneren.R;
import com.galneren.common.AppConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.Unit;

public final class ChooserKt {

    /**
     * Runs target on a new plain thread. No result or error is passed back to the caller.
     */
    public static final void async(Object $this$async, final ResultProvider<Unit> target) throws Exception {
        Intrinsics.checkParameterIsNotNull($this$async, "$this$async");
        Intrinsics.checkParameterIsNotNull(target, "target");
        new Thread() {
            @Override
            public void run() {
                super.run();
                target.get2();
            }
        }.start();
    }

    public static final void uiThread(Object $this$uiThread, ResultProvider<Unit> target) throws Exception {
        Intrinsics.checkParameterIsNotNull($this$uiThread, "$this$uiThread");
        Intrinsics.checkParameterIsNotNull(target, "target");
        // Posts target to the main looper, so it runs later on the UI thread and never inline.
        new Handler(Looper.getMainLooper()).post((Runnable) new UiRunnable(target));
    }

    /**
     * Builds a bottom sheet of the apps that can open the link. It does nothing if the sheet has
     * no context.
     */
    public static final void showLinkChooser(final BottomSheetLayout bottomSheet, String link, ResultProvider<Unit> error) {
        Intrinsics.checkParameterIsNotNull(bottomSheet, "$this$solveWithLink");
        Intrinsics.checkParameterIsNotNull(link, "link");
        Intrinsics.checkParameterIsNotNull(error, "error");
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(link));
        intent.addFlags(268435456);
        final Context context = bottomSheet.getContext();
        if (context != null) {
            // Yields one entry for each activity that resolves the VIEW intent for this link.
            List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
            Intrinsics.checkExpressionValueIsNotNull(infos, "infos");
            Iterable<ResolveInfo> iterable = (Iterable) infos;
            Collection chooserItems = (Collection) new ArrayList<>(ListUtils.collectionSizeOrDefault(iterable, 10));
            for (ResolveInfo resolveInfo : iterable) {
                Intent uriIntent = new Intent();
                uriIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                uriIntent.setData(Uri.parse(link));
                uriIntent.addFlags(268435456);
                chooserItems.add(new u1793.u1793_2(resolveInfo, resolveInfo.loadLabel(context.getPackageManager()), new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)));
            }
            // leave out this app itself
            Collection otherApps = (Collection) new ArrayList<>();
            // Entries from this app's own package are left out of the sheet.
            for (Object item : (Iterable) (List) chooserItems) {
                if (!Intrinsics.areEqual((Object) ((u1793.u1793_2) item).ỻ.activityInfo.packageName, (Object) context.getPackageName())) {
                    otherApps.add(item);
                }
            }
            // Copied into a list so that placeholders can be inserted at index 0.
            List collection = ListUtils.toList((Collection) (List) otherApps);
            boolean isMagnetLink = StringUtilsKt.isMagnetLink(link);
            // For magnet links only, a placeholder entry with an empty tag goes in front when the
            // package from getFludPackage does not resolve the link.
            if (isMagnetLink) {
                boolean hasFlud = false;
                for (ResolveInfo resolveInfo : iterable) {
                    if (Intrinsics.areEqual((Object) resolveInfo.activityInfo.packageName, (Object) AppConfig.INSTANCE.getFludPackage())) {
                        hasFlud = true;
                        break;
                    }
                }
                if (!hasFlud) {
                    u1793.u1793_2 fludItem = new u1793.u1793_2(bottomSheet.getResources().getDrawable(R.drawable.bh), "Flud");
                    fludItem.ᴐ = "";
                    collection.add(0, fludItem);
                }
            }
            // The package from getXunleiPackage gets a placeholder the same way, for every link.
            // Because it is inserted later, it sits ahead of the first placeholder before sorting.
            boolean hasXunlei = false;
            for (ResolveInfo resolveInfo : iterable) {
                if (Intrinsics.areEqual((Object) resolveInfo.activityInfo.packageName, (Object) AppConfig.INSTANCE.getXunleiPackage())) {
                    hasXunlei = true;
                    break;
                }
            }
            if (!hasXunlei) {
                u1793.u1793_2 xunleiItem = new u1793.u1793_2(bottomSheet.getResources().getDrawable(R.drawable.bi), "迅雷");
                xunleiItem.ᴐ = "";
                collection.add(0, xunleiItem);
            }

            u1793 sheetView = new u1793(context, "下载", new u1793.u1d10() {
                @Override
                public final void ន(u1793.u1793_2 picked) {
                    // A pick whose 㦷 is non-null launches through the base intent. Any other pick
                    // only shows a dialog with its label and a not-installed message.
                    if (picked.㦷 != null) {
                        context.startActivity(picked.ន(intent));
                    } else {
                        new AlertDialog.Builder(context).setMessage((CharSequence) (picked.ヰ + " 未安装")).setPositiveButton((CharSequence) "确定", (DialogInterface.OnClickListener) NoOpClickListener.instance).show();
                    }
                    bottomSheet.㦷();
                }
            }, collection);
            // Entries tagged "bitqiu" and the two placeholder labels get special ordering. All
            // other entries sort by label text.
            sheetView.setSortMethod((Comparator) new Comparator<u1793.u1793_2>() {
                @Override
                public final int compare(u1793.u1793_2 o1, u1793.u1793_2 o2) {
                    if (!Intrinsics.areEqual(o1.ᴐ, (Object) "bitqiu")) {
                        if (Intrinsics.areEqual(o2.ᴐ, (Object) "bitqiu")) {
                            return 0;
                        }
                        if (!Intrinsics.areEqual((Object) o1.ヰ, (Object) "迅雷")) {
                            if (Intrinsics.areEqual((Object) o2.ヰ, (Object) "迅雷")) {
                                return 0;
                            }
                            if (Intrinsics.areEqual((Object) o1.ヰ, (Object) "Flud")) {
                                if (Intrinsics.areEqual((Object) o2.ヰ, (Object) "迅雷")) {
                                    return 0;
                                }
                            } else {
                                if (!Intrinsics.areEqual((Object) o2.ヰ, (Object) "Flud")) {
                                    String label = o1.ヰ;
                                    String otherLabel = o2.ヰ;
                                    Intrinsics.checkExpressionValueIsNotNull(otherLabel, "o2.label");
                                    return label.compareTo(otherLabel);
                                }
                                if (Intrinsics.areEqual((Object) o1.ヰ, (Object) "迅雷")) {
                                    return 0;
                                }
                            }
                        }
                    }
                    return 1;
                }
            });
            bottomSheet.ន((View) sheetView);
        }
    }
}
