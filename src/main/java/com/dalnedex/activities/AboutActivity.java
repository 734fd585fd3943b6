/*
 * Assembles the about screen in the a(Context) override. Four section objects (share, feedback,
 * social, general info) are filled with entries. Each entry is made from a gray IconTextDrawable
 * glyph at size 22, a label and usually a subtitle, and all four sections are bundled into the
 * returned com.c.a.d.b_2. Most tappable entries carry an anonymous c_2 whose a() starts an intent;
 * the plain web pages use a callback from AppHelper.createOpenUrlAction instead. Entries aimed at
 * an app (store, Facebook, Instagram, Twitter) try that app first and fall back to a web address
 * when it is missing.
 */
package com.dalnedex.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.widget.Toast;

import com.c.a.c.c_2;
import com.dalnedex.R;
import com.dalnedex.ui.IconTextDrawable;
import com.dalnedex.util.AppHelper;
import com.dalnedex.util.FontManager;

public class AboutActivity extends com.c.a.b_2 {
    @Override
    protected final com.c.a.d.b_2 a(Context context) {
        // Both typefaces are loaded once here and reused by every IconTextDrawable below: Material
        // Icons for the general glyphs and Font Awesome for the social logos.
        Typeface materialIconsTypeface = FontManager.getMaterialIconsTypeface(context.getAssets());
        Typeface fontAwesomeTypeface = FontManager.getFontAwesomeTypeface(context.getAssets());

        // Unlike the three sections built below, this one gets no a(int) resource call before its
        // single entry is added.
        com.c.a.d.a_2.a_3 shareSection = new com.c.a.d.a_2.a_3();
        // share
        IconTextDrawable shareIcon = new IconTextDrawable(context, getString(R.string.send), materialIconsTypeface)
                .applyGrayColorFromResources()
                .setSize(22);
        com.c.a.c.a_2.a_3 shareBuilder = new com.c.a.c.a_2.a_3()
                .a(R.string.tell_a_friend)
                .b(R.string.tell_a_friend_subtext)
                .a(shareIcon);
        // The callback sends a plain-text message holding the store listing link, and it starts
        // through the activity itself rather than through the passed context.
        shareBuilder.a = new c_2() {
            @Override
            public final void a() {
                // share the store link as plain text
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The link is built from the running package name, so a build with a different
                // application id shares its own listing.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                // createChooser shows the app picker on every tap, even when the user has set a
                // default app for sharing text.
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_with)));
            }
        };
        com.c.a.c.a_2 shareAction = shareBuilder.a();
        shareSection.a(shareAction);

        com.c.a.d.a_2.a_3 supportSection = new com.c.a.d.a_2.a_3();
        supportSection.a(R.string.about_leave_feedback);
        // rate the app
        IconTextDrawable rateIcon = new IconTextDrawable(context, getString(R.string.star_border), materialIconsTypeface)
                .applyGrayColorFromResources().setSize(22);
        com.c.a.c.a_2.a_3 rateBuilder = new com.c.a.c.a_2.a_3()
                .a(getString(R.string.about_rate_app))
                .b(getString(R.string.about_leave_review))
                .a(rateIcon);
        // An installed store app handles the market scheme. The URI and intent are built once here
        // and reused on every tap, so they are final to be captured by the anonymous callback.
        final Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_DOCUMENT exists only from API 21, so older devices get the same flags
        // without it. NO_HISTORY keeps the store screen out of the back stack once the user leaves
        // it, and MULTIPLE_TASK with NEW_DOCUMENT opens it in a task of its own.
        if (Build.VERSION.SDK_INT >= 21) {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        } else {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }

        rateBuilder.a = new c_2() {
            @Override
            public final void a() {
                try {
                    // ActivityNotFoundException means no app handles market links, so the web
                    // listing is opened instead; that second start has no catch of its own.
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
        };
        com.c.a.c.a_2 rateAction = rateBuilder.a();
        supportSection.a(rateAction);

        // message us button
        IconTextDrawable sendIcon = new IconTextDrawable(context, getString(R.string.email), materialIconsTypeface)
                .applyGrayColorFromResources()
                .setSize(22);

        // The subtitle and the mailto URI below use separate copies of the same address, so
        // changing one means changing both.
        com.c.a.c.a_2.a_3 sendBuilder = new com.c.a.c.a_2.a_3()
                .a(getString(R.string.about_send_feedback))
                .b("android@examplebrand.example")
                .a(sendIcon);
        final String chooserTitle = context.getString(R.string.mal_send_email);
        // ACTION_SENDTO with a mailto URI limits the choice to apps that handle email addresses.
        // The subject comes from a resource, and the one intent is reused on every tap.
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + "android@examplebrand.example"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.about_feedback_subject));
        sendBuilder.a = new c_2() {
            @Override
            public final void a() {
                try {
                    context.startActivity(Intent.createChooser(emailIntent, chooserTitle));
                } catch (Exception e) {
                    Toast.makeText(context, R.string.mal_activity_exception,
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
        com.c.a.c.a_2 sendAction = sendBuilder.a();
        supportSection.a(sendAction);

        com.c.a.d.a_2.a_3 socialSection = new com.c.a.d.a_2.a_3();
        socialSection.a(R.string.about_follow_us_on_social_media);
        // facebook
        IconTextDrawable fbIcon = new IconTextDrawable(context, getString(R.string.fa_facebook_official), fontAwesomeTypeface)
                .applyGrayColorFromResources().setSize(22);
        com.c.a.c.a_2.a_3 fbBuilder = new com.c.a.c.a_2.a_3()
                .a(R.string.about_follow_us_on_fb)
                .b("@examplebrand").a(fbIcon);
        fbBuilder.a = new c_2() {
            @Override
            public final void a() {
                Intent intent;
                // The fb page URI needs the Facebook app; when nothing handles it, startActivity
                // throws and the catch opens the web page instead.
                try {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("fb://page/" + 100000000000000L));
                    startActivity(intent);
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.facebook.com/" + "examplebrand")));
                }
            }
        };
        com.c.a.c.a_2 fbAction = fbBuilder.a();
        socialSection.a(fbAction);

        // instagram section
        IconTextDrawable instagramIcon = new IconTextDrawable(context, getString(R.string.fa_instagram), fontAwesomeTypeface)
                .applyGrayColorFromResources()
                .setSize(22);

        com.c.a.c.a_2.a_3 instagramBuilder = new com.c.a.c.a_2.a_3()
                .a(R.string.about_follow_us_on_ig)
                .b("examplebrand")
                .a(instagramIcon);
        instagramBuilder.a = new c_2() {
            @Override
            public final void a() {
                Uri uri = Uri.parse("http://instagram.com/_u/" + "examplebrand" + "/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // setPackage pins the intent to the Instagram app, so without that app
                // startActivity throws and the catch opens the same profile on the web.
                intent.setPackage("com.instagram.android");
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.instagram.com/" + "examplebrand" + "/")));
                }
            }
        };
        com.c.a.c.a_2 instagramAction = instagramBuilder.a();
        socialSection.a(instagramAction);

        // twitter section
        IconTextDrawable twitterIcon = new IconTextDrawable(context, getString(R.string.fa_twitter), fontAwesomeTypeface)
                .applyGrayColorFromResources().setSize(22);
        com.c.a.c.a_2.a_3 twitterBuilder = new com.c.a.c.a_2.a_3()
                .a(R.string.about_follow_us_on_twitter)
                .b("@examplebrand")
                .a(twitterIcon);
        twitterBuilder.a = new c_2() {
            @Override
            public final void a() {
                Intent intent;
                try {
                    // get the Twitter app if possible
                    getPackageManager().getPackageInfo("com.twitter.android", 0);
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + 1000000000000000000L));
                    // NEW_TASK is added only on the app path, not on the web fallback.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + "examplebrand"));
                }
                startActivity(intent);
            }
        };
        com.c.a.c.a_2 twitterAction = twitterBuilder.a();
        socialSection.a(twitterAction);

        // medium section
        IconTextDrawable mediumIcon = new IconTextDrawable(context, getString(R.string.fa_medium), fontAwesomeTypeface)
                .applyGrayColorFromResources()
                .setSize(22);
        com.c.a.c.a_2.a_3 mediumBuilder = new com.c.a.c.a_2.a_3()
                .a(R.string.about_follow_us_on_medium)
                .b(R.string.about_medium_subtext)
                .a(mediumIcon);
        // The Medium, website, privacy and terms entries take their tap action from
        // AppHelper.createOpenUrlAction with a fixed URI, with no app-first attempt and no catch
        // written here.
        mediumBuilder.a = AppHelper.createOpenUrlAction(context, Uri.parse("https://medium.com/@examplebrand"));
        com.c.a.c.a_2 mediumAction = mediumBuilder.a();
        socialSection.a(mediumAction);

        com.c.a.d.a_2.a_3 generalSection = new com.c.a.d.a_2.a_3();
        generalSection.a(R.string.about_general_info);
        // app version
        IconTextDrawable infoIcon = new IconTextDrawable(context, getString(R.string.info_outline), materialIconsTypeface)
                .applyGrayColorFromResources()
                .setSize(22);

        // The version entry is added only when the package lookup succeeds. On
        // NameNotFoundException the stack trace is printed, the entry is left out, and the general
        // section starts with the website entry.
        try {
            String versionLabel = getString(R.string.about_app_version);
            // Looking up this app's own package with flags 0 supplies versionName as the subtitle;
            // this entry is given no tap action.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            com.c.a.c.a_2 aboutSection = new com.c.a.c.a_2.a_3()
                    .a(versionLabel)
                    .b(versionName).a(infoIcon).a();
            generalSection.a(aboutSection);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // website action
        IconTextDrawable languageIcon = new IconTextDrawable(context, getString(R.string.language), materialIconsTypeface)
                .applyGrayColorFromResources()
                .setSize(22);

        String websiteLabel = getString(R.string.about_visit_website);
        // One Uri supplies both the displayed subtitle, through toString(), and the action, so the
        // text shown always matches the page opened.
        Uri websiteUri = Uri.parse("https://www.examplebrand.example/");
        com.c.a.c.a_2.a_3 websiteBuilder = new com.c.a.c.a_2.a_3()
                .a(websiteLabel)
                .b(websiteUri.toString())
                .a(languageIcon);
        websiteBuilder.a = AppHelper.createOpenUrlAction(context, websiteUri);
        com.c.a.c.a_2 websiteSection = websiteBuilder.a();
        generalSection.a(websiteSection);

        // company section
        IconTextDrawable companyIcon = new IconTextDrawable(context, getString(R.string.account_balance),
                materialIconsTypeface).applyGrayColorFromResources()
                .setSize(22);
        // The company entry gets an icon and a title but no b(...) subtitle. The parsed address is
        // assigned to the field d below instead, and no tap action is set.
        com.c.a.c.a_2.a_3 companyBuilder = new com.c.a.c.a_2.a_3()
                .a(companyIcon)
                .a(R.string.about_company_info);
        String companyAddress = getString(R.string.about_company_address);
        // The address resource holds HTML markup. The two-argument fromHtml exists from API 24,
        // and older devices use the single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            companyBuilder.d = Html.fromHtml(companyAddress, Html.FROM_HTML_MODE_LEGACY);
        } else {
            companyBuilder.d = Html.fromHtml(companyAddress);
        }
        companyBuilder.e = 0;
        companyBuilder.i = 0;
        com.c.a.c.a_2 companySection = companyBuilder.a();
        generalSection.a(companySection);

        // privacy policy
        IconTextDrawable privacyIcon = new IconTextDrawable(context, getString(R.string.lock_outline),
                materialIconsTypeface).applyGrayColorFromResources().setSize(22);
        com.c.a.c.a_2.a_3 privacyBuilder = new com.c.a.c.a_2.a_3()
                .a(R.string.about_privacy_policy)
                .a(privacyIcon);
        privacyBuilder.a = AppHelper.createOpenUrlAction(context, Uri.parse("https://www.examplebrand.example/privacy-policy"));
        com.c.a.c.a_2 privacyAction = privacyBuilder.a();
        generalSection.a(privacyAction);

        // Terms
        IconTextDrawable termsIcon = new IconTextDrawable(context, getString(R.string.content_paste), materialIconsTypeface)
                .applyGrayColorFromResources()
                .setSize(22);
        com.c.a.c.a_2.a_3 termsBuilder = new com.c.a.c.a_2.a_3().a(R.string.about_terms_conditions).a(termsIcon);
        termsBuilder.a = AppHelper.createOpenUrlAction(context,
                Uri.parse("https://www.examplebrand.example/terms-and-conditions-app"));
        com.c.a.c.a_2 termsAction = termsBuilder.a();
        generalSection.a(termsAction);

        // The sections are passed in the order share, support, social, general, and each section's
        // a() is called only here, after all of its entries were added above.
        return new com.c.a.d.b_2(shareSection.a(), supportSection.a(), socialSection.a(), generalSection.a());
    }

    /**
     * Supplies the about_title string resource as this override's result.
     */
    @Override
    protected final CharSequence e() {
        return getString(R.string.about_title);
    }
}
