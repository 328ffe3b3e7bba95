/*
 * Pairs an API key with its own new boolean task completion source, so the task for that key can
 * be completed or awaited separately from any other holder.
 */
package app.callbacks;

import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Holds an ApiKey together with a TaskCompletionSource.
 */
public final class ApiKeyTaskHolder {

  public final ApiKey<?> apiKey;

  public final TaskCompletionSource<Boolean> completionSource =
      new TaskCompletionSource<>();

  public ApiKeyTaskHolder(ApiKey<?> apiKey) {
    this.apiKey = apiKey;
  }
}
