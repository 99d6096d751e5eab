package com.zendara.quota;

/**
 * Told by DataQuota when a new quota configuration has been applied.
 */
public interface QuotaListener {
	void onConfigChanged();
}
