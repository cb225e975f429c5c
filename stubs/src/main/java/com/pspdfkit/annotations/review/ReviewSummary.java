// Stand-in for the PDF SDK's ReviewSummary (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.review;

public class ReviewSummary {
}
