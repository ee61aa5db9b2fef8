package com.garlemex.core.data.model.appnotification;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One action button of an app notification, read from the notification's "actions" JSON list
 * and handed back to the notification listener when tapped: the button's label and the link it
 * opens. Unknown JSON fields are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Action {

    @JsonProperty("label")
    @Nullable
    public String label;

    @JsonProperty("url")
    @Nullable
    public String url;
}
