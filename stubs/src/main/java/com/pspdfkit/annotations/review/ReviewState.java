// Stand-in for the PDF SDK's ReviewState (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.review;

public class ReviewState {
}
