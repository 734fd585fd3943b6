/*
 * Shows user messages in an alert dialog or a styled snackbar, and does nothing when the context
 * or view is null. Snackbar text is parsed as HTML, so markup in the string resource or message is
 * rendered.
 */
package com.dalnedex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;

import com.dalnedex.R;

public final class MessageUtils {

	public static void showAlertDialog(
			Context context,
			final int title,
			final int message) {

		if(context != null) {
			new AlertDialog.Builder(context)
					.setTitle(title)
					.setPositiveButton(android.R.string.ok, null)
					.setMessage(message)
					.create()
					.show();
		}
	}

	public static void showConnectionErrorSnackbar(final Context context, final View view, final SwipeRefreshLayout swipeRefreshLayout) {
		if (context != null && view != null) {
			BaseTransientBottomBar snackbar = Snackbar.make(view,
					Html.fromHtml(context.getString(R.string.network_connection_error)));
			// Both snackbars share this background colour resource.
			snackbar.mView.setBackgroundResource(R.color.colorSnackbarForecast);
			snackbar.show();

			// A running pull-to-refresh spinner is stopped so the error does not leave it
			// spinning.
			if(swipeRefreshLayout != null && swipeRefreshLayout.mRefreshing) {
				swipeRefreshLayout.setRefreshing(false);
			}
		}
	}

	public static void showSnackbar(final View view, final String message) {
		if (view != null) {
			BaseTransientBottomBar snackbar = Snackbar.make(view, Html.fromHtml(message));
			snackbar.mView.setBackgroundResource(R.color.colorSnackbarForecast);
			snackbar.show();
		}
	}
}
