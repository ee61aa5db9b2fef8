package com.garlemex.core.data.model.appnotification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One action button of an app notification, read from the notification's "actions" JSON list
 * and handed back to the notification listener when tapped. Unknown JSON fields are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Action {
}
