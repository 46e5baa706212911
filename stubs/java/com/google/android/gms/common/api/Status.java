// Stand-in for Play services' Status: a status code and message, read from a Parcel in the
// SafeParcel layout (id 1 the code, id 2 the message).
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.common.a;

public class Status {
    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel parcel) {
            int end = a.N(parcel);
            int code = 0;
            String message = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // Only ids 1 and 2 are read; any other field is skipped, including the resolution
                // intent that Play services' Status reads.
                if ((char) header == 1)
                    code = a.H(parcel, header);
                else if ((char) header == 2)
                    message = a.p(parcel, header);
                else
                    a.M(parcel, header);
            }
            a.w(parcel, end);
            return new Status(code, message);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    public final int statusCode;
    public final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }
}
