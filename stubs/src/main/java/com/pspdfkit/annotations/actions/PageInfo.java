// Stand-in for the PDF SDK's PageInfo (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

public class PageInfo extends com.pspdfkit.framework.PageInfo {
}
