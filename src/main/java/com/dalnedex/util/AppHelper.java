/*
 * Static helpers shared across the app, holding no state of their own beyond the current user kept
 * in DalnedexApplication.currentUser. Some map forecast numbers to display values: wind speed to
 * an ARGB colour, and cloud cover, precipitation, thunder and hour to an icon code. Others wrap
 * library steps, such as JSON element reading and writing, push payload parsing, drawer item
 * lookup and building a social login request from a profile object. The user path starts in
 * ApiClient's interceptor and goes into saveUserFromResponse, which decodes the x-user header. It
 * then passes the result to saveUser, which skips unchanged users and stores the rest through
 * DalnedexApplication.saveUser.
 */
package com.dalnedex.util;

import okhttp3.Response;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.dalnedex.DalnedexApplication;
import com.dalnedex.R;
import com.dalnedex.models.SocialLoginRequest;
import com.dalnedex.models.User;
import com.facebook.AccessToken;
import com.google.a.b.a.n;
import com.google.a.d.d;
import com.google.a.o;
import com.google.a.r;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.InvalidProtocolBufferNanoException;
import com.google.android.gms.internal.MessageNano;
import com.google.android.gms.internal.PushMessageProtos;
import com.google.firebase.messaging.NotificationBundles;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.raizlabs.android.dbflow.e.a.p;

import java.io.EOFException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains various methods used in the app.
 */
public final class AppHelper {

  /**
   * Returns the color that should be used for displaying a given wind speed.
   */
  public static int getWindSpeedColor(final double windSpeed) {
    // Bands use the rounded value. For example, 6.46 rounds to 6.5 and then to 7, so it falls in
    // the band above 6 and at most 8.
    int value = NumberUtils.roundToInt(windSpeed);
    int colorHex;
    // Negative speeds also fall in this first band, and anything above 30 takes the last colour.
    if (value <= 4) {
      colorHex = 0xFFFFFFFF;
    } else if (value > 4 && value <= 6) {
      colorHex = 0xFFB2ED9A;
    } else if(value > 6 && value <= 8) {
      colorHex = 0xFF45C22F;
    } else if(value > 8 && value <= 10) {
      colorHex = 0xFFECC800;
    } else if(value > 10 && value <= 14) {
      colorHex = 0xFFECAA00;
    } else if(value > 14 && value <= 16) {
      colorHex = 0xFFC2362F;
    } else if(value > 16 && value <= 20) {
      colorHex = 0xFFBB0041;
    } else if(value > 20 && value <= 25) {
      colorHex = 0xFF90133E;
    } else if(value > 25 && value <= 30) {
      colorHex = 0xFF8E2FC2;
    } else {
      colorHex = 0xFF2F45C2;
    }
    return colorHex;
  }

  /**
   * Clamps an int between min (low) and max (high) values (inclusive).
   */
  public static int clamp(final int value, final int low, final int high) {
    final int clamped;
    // There is no check that low <= high. With low above high the first test wins, so clamp(5, 10,
    // 0) returns 10.
    if (value < low) {
      clamped = low;
    } else if (value > high) {
      clamped = high;
    } else {
      clamped = value;
    }
    return clamped;
  }

  /**
   * Finds the position of a drawer item by its identifier. Returns -1 if such item cannot be found.
   */
  public static int findDrawerItemPosition(final DrawerBuilder navigationDrawer, final long identifier) {
    int itemPosition = -1;
    // A negative identifier returns -1 without scanning; otherwise the first item with a matching
    // identifier wins.
    if (identifier >= 0) {
      for (int i = 0; i < navigationDrawer.getItemAdapter().adapterItemCount; i++) {
        IDrawerItem drawerItem =
            navigationDrawer.getItemAdapter().getAdapterItem(i);
        if (drawerItem.getIdentifier() == identifier) {
          itemPosition = i;
          break;
        }
      }
    }
    return itemPosition;
  }

  /** Converts the fields of the given message to a Bundle. */
  public static Bundle toBundle(final PushMessageProtos.Notification notification) {
    // Only the title and body reach the bundle.
    return NotificationBundles.fromTitleAndBody(notification.title, notification.body);
  }

  /** Creates an action that opens the given URI. */
  public static com.c.a.c.c_2 createOpenUrlAction(final Context context, final Uri uri) {
    return new com.c.a.c.c_2() {
      @Override
      public final void a() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(uri);
        try {
          // Any failure to start the activity, such as no app handling the URI, shows a short
          // toast instead of propagating.
          context.startActivity(browserIntent);
        } catch (Exception e) {
          Toast.makeText(context, R.string.mal_activity_exception, Toast.LENGTH_SHORT).show();
        }
      }
    };
  }

  /** Reads the next JSON element from the given reader; an empty document gives a JSON null. */
  public static com.google.a.k parseJsonElement(final com.google.a.d.a_2 reader) throws o {
    boolean isEmpty = true;
    com.google.a.k element;
    try {
      // isEmpty turns false only after f() returns. An EOFException from f() therefore means the
      // input held nothing and yields com.google.a.m.a, while one thrown later, while reading the
      // element, is wrapped in r.
      reader.f();
      isEmpty = false;
      element = n.X.a(reader);
    } catch (EOFException e) {
      if (!isEmpty) {
        throw new r(e);
      }
      element = com.google.a.m.a;
    } catch (d e) {
      throw new r(e);
    } catch (IOException e) {
      throw new com.google.a.l(e);
    } catch (NumberFormatException e) {
      throw new r(e);
    }

    return element;
  }

  public static Objects.ToStringHelper createBuilder(final Object enclosingInstance) {
    return new Objects.ToStringHelper(enclosingInstance);
  }

  /**
   * Parses a raw byte array into a message. Returns null if parsing fails.
   */
  public static PushMessageProtos.Notification parseProto(final byte[] rawData) {
    PushMessageProtos.Notification msgProto;
    try {
      PushMessageProtos.Notification message = new PushMessageProtos.Notification();
      // rawData must not be null: its length is read here and a NullPointerException is not
      // caught. Only an invalid encoding yields null.
      msgProto = MessageNano.mergeFrom(message, rawData, rawData.length);
    } catch (final InvalidProtocolBufferNanoException e) {
      msgProto = null;
    }
    return msgProto;
  }

  public static <TModel extends com.raizlabs.android.dbflow.f.h> com.raizlabs.android.dbflow.e.a.g<TModel> delete(
      final Class<TModel> modelClass) {
    final com.raizlabs.android.dbflow.e.a.f queryBuilder = new com.raizlabs.android.dbflow.e.a.f();
    return new com.raizlabs.android.dbflow.e.a.g<>(queryBuilder, modelClass);
  }

  public static p select(com.raizlabs.android.dbflow.e.a.a.c_2... conditions) {
    return new p(conditions);
  }

  public static SocialLoginRequest buildFacebookLoginRequest(JSONObject jsonObject, AccessToken accessToken) {
    SocialLoginRequest request = new SocialLoginRequest();
    try {
      // accessToken must not be null. If any of id, first_name, last_name or email is missing, the
      // method logs and returns null.
      request.setAccessToken(accessToken.token);
      request.setUserId(jsonObject.getString("id"));
      request.setFirstName(jsonObject.getString("first_name"));
      request.setLastName(jsonObject.getString("last_name"));
      request.setEmail(jsonObject.getString("email"));
    } catch (JSONException e) {
      Log.e("UserUtils", "Error parsing Facebook JSONObject: " + e.getMessage(), e);
      return null;
    }
    request.setProvider("fb");

    String url = null;
    // The picture is optional. A missing or malformed picture object only prints a stack trace,
    // and a silhouette picture leaves the photo URL unset.
    try {
      JSONObject picture = jsonObject.getJSONObject("picture");
      JSONObject picUrlObject = picture.getJSONObject("data");
      if (!picUrlObject.getBoolean("is_silhouette")) {
        url = picUrlObject.getString("url");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    if (url != null) {
      request.setPhotoUrl(url);
    }

    return request;
  }

  /**
   * Returns authToken if any user is logged in, otherwise null.
   */
  public static String getAuthToken() {
    User user = DalnedexApplication.currentUser;
    return user != null ? user.getAuthToken() : null;
  }

  public static String getWeatherIconCode(int dayStartHour, int dayEndHour, double cloudCover, double snow, double rain, boolean thunderStorm, int utcHour) {

    // Both bounds are inclusive: with a day from 6 to 18, hour 18 counts as daylight and hour 19
    // does not.
    boolean isDaylight = utcHour >= dayStartHour && utcHour <= dayEndHour;

    // Within each cloud band the checks run in this order: rain, then snow (with a separate code
    // when thunder is also set), then thunder alone, then the plain code. The two bands covering
    // above 10 up to 50 return identical codes.
    if (cloudCover <= 10) {
      return isDaylight ? "\uf00d" : "\uf02e";
    } else if (cloudCover > 10 && cloudCover <= 30) {
      if (isDaylight) {
        if (rain > 0) {
          return "\uf01b";
        } else if (snow > 0) {
          return thunderStorm ? "\uf01d" : "\uf019";
        } else if (thunderStorm) {
          return "\uf010";
        } else {
         return "\uf00c";
        }
      } else {
        if (rain > 0) {
          return "\uf01b";
        } else if (snow > 0) {
          return thunderStorm ? "\uf01d" : "\uf019";
        } else if (thunderStorm) {
          return "\uf03b";
        } else {
          return "\uf083";
        }
      }
    } else if (cloudCover > 30 && cloudCover <= 50) {
      if (isDaylight) {
        if (rain > 0) {
          return "\uf01b";
        } else if (snow > 0) {
          return thunderStorm ? "\uf01d" : "\uf019";
        } else if (thunderStorm) {
          return "\uf010";
        } else {
          return "\uf00c";
        }
      } else {
        if (rain > 0) {
          return "\uf01b";
        } else if (snow > 0) {
          return thunderStorm ? "\uf01d" : "\uf019";
        } else if (thunderStorm) {
          return "\uf03b";
        } else {
          return "\uf083";
        }
      }
    } else if (cloudCover > 50 && cloudCover <= 85) {
      if (isDaylight) {
        if (rain > 0) {
          return "\uf01b";
        } else if (snow > 0) {
          return thunderStorm ? "\uf01d" : "\uf019";
        } else if (thunderStorm) {
          return "\uf010";
        } else {
          return "\uf002";
        }
      } else {
        // At night in this band, rain and snow each have a single code with no thunder variant.
        if (rain > 0) {
          return "\uf038";
        } else if (snow > 0) {
          return "\uf036";
        } else if (thunderStorm) {
          return "\uf03b";
        } else {
          return "\uf031";
        }
      }
    } else if (cloudCover > 85) {
      // Above 85 the hour makes no difference.
      if (rain > 0) {
        return "\uf01b";
      } else if (snow > 0) {
        return thunderStorm ? "\uf01d" : "\uf019";
      } else if (thunderStorm) {
        return "\uf01e";
      } else {
        return "\uf013";
      }
    }

    // Reached only when cloudCover is NaN, since every comparison with NaN is false.
    return "";
  }

  /**
   * Reads the user sent in the x-user header of the response and saves it.
   */
  public static void saveUserFromResponse(final Response response, final boolean isUserSync) {
    // A missing or blank header leaves the stored user untouched.
    final String serializedUser = response.headers.get("x-user");
    if (!StringUtils.isBlank(serializedUser)) {
      // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not caught
      // here and reaches the calling interceptor. The decoded bytes become text in the platform
      // default charset.
      byte[] decoded = Base64.decode(serializedUser, Base64.DEFAULT);
      // This instance is built per call and does not receive the date factories that ApiClient
      // passes to its own instance.
      final com.google.a.f gson = new com.google.a.f();
      final User newUser = gson.a(new String(decoded), User.class);
      AppHelper.saveUser(newUser, isUserSync);
    }
  }

  /**
   * Writes the given JSON element to the writer.
   */
  public static void writeJsonElement(final com.google.a.k element, final com.google.a.d.c_2 writer) throws IOException {
    n.X.a(writer, element);
  }

  /**
   * Saves the given user unless it equals the current one.
   */
  public static void saveUser(final User user, final boolean isUserSync) {
    // Null users are ignored, and a user equal to the current one is not saved again, so repeated
    // identical headers cause no writes.
    if (user != null) {
      User currentUser = DalnedexApplication.currentUser;
      if (!user.equals(currentUser)) {
        // keep the photo URL of the current user when the e-mail address is the same
        if (currentUser != null && currentUser.getEmail().equalsIgnoreCase(user.getEmail())
            && !StringUtils.isBlank(currentUser.getPhotoUrl())) {
          // The current user's e-mail must not be null, while a null e-mail on the new user just
          // fails the match. The copy changes the passed-in object before it is stored.
          user.setPhotoUrl(currentUser.getPhotoUrl());
        }
        // isUserSync is forwarded unchanged: the interceptor passes false for mobileforecast and
        // true for @trypremium and @me.
        DalnedexApplication.saveUser(user, isUserSync);
      }
    }
  }

  public static boolean isLoggedIn() {
    return DalnedexApplication.currentUser != null;
  }

  public static boolean isPremium() {
    // currentUser is read once, so the null check and isPremiumActive use the same object even if
    // another thread replaces the field.
    final User user = DalnedexApplication.currentUser;
    return user != null && user.isPremiumActive();
  }


}
