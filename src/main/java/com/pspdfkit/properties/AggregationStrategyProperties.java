package com.pspdfkit.properties;

import com.pspdfkit.configuration.clipboard.DocumentPasteMode;

/**
 * Describes the strategy used for aggregating annotations.
 */
public interface AggregationStrategyProperties extends BaseProperties {
    /**
     * @return Strategy for aggregating annotations.
     */
    DocumentPasteMode getAnnotationAggregationStrategy();
}
