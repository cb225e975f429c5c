// Stand-in for the PDF SDK's ServiceModule (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document.service;

public class ServiceModule {
}
