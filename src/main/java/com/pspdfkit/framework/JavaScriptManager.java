/*
 * Controls JavaScript for one document. The enabled and quiet flags are pushed to the native
 * document as a single status. The first successful ensureInitialized creates one shared
 * JavaScriptEngine and one ProviderScriptSession for each document provider, in provider order.
 * Each execute method calls ensureInitialized first and returns false while disabled.
 * Annotation-based calls go to the session at the annotation's provider index, while plain script
 * calls go to the first session. The delegate set kept here is the same object handed to every
 * session.
 */
package com.pspdfkit.framework;

import com.pspdfkit.annotations.ActionAnnotation;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.WidgetAnnotation;
import com.pspdfkit.annotations.actions.ActionSender;
import com.pspdfkit.annotations.actions.AdditionalActionTrigger;
import com.pspdfkit.forms.FormElementTask;
import com.pspdfkit.framework.jni.NativeDocument;
import com.pspdfkit.framework.jni.NativeDocumentJavaScriptStatus;
import com.pspdfkit.framework.jni.NativeDocumentProvider;
import com.pspdfkit.utils.PdfLog;

import java.util.ArrayList;

public final class JavaScriptManager implements JavaScriptProvider {
    private boolean enabled;
    private boolean quietMode;
    private final DocumentState document;
    private final JavaScriptDelegateSet delegates = new JavaScriptDelegateSet();
    private JavaScriptEngine scriptSession;
    /**
     * The list index matches the provider order from getDocumentProviders, and
     * findScriptForAnnotation relies on that to pick a session by provider index.
     */
    private final ArrayList<ProviderScriptSession> scripts;

    public JavaScriptManager(DocumentState document) {
        ArrayList<ProviderScriptSession> s = new ArrayList<>();
        this.scripts = s;
        this.enabled = true;
        this.document = document;
    }

    private final ProviderScriptSession getFirstScript() {
        // Empty before initialization, or when the native document lists no providers; callers
        // then get null and return false.
        if (this.scripts.isEmpty()) {
            return null;
        }
        return this.scripts.get(0);
    }

    private final void updateJavascriptStatus() {
        NativeDocument nativeDocument = this.document.getNativeDocument();
        // Disabled maps to DISABLED whatever the quiet flag is; when enabled, quietMode picks
        // between ENABLED_QUIET_MODE and ENABLED.
        nativeDocument.setJavascriptStatus(this.enabled ? this.quietMode ? NativeDocumentJavaScriptStatus.ENABLED_QUIET_MODE : NativeDocumentJavaScriptStatus.ENABLED : NativeDocumentJavaScriptStatus.DISABLED);
    }

    public void addDelegate(JavaScriptDelegate delegate) {
        this.delegates.add(delegate);
    }

    public boolean isJavaScriptEnabled() {
        return this.enabled;
    }

    public void clearDelegates() {
        this.delegates.clear();
    }

    /**
     * Synchronized with setEnabled, so the engine and sessions are created at most once. Once
     * created they are never removed: disabling keeps them but makes this return false.
     */
    public synchronized boolean ensureInitialized() {
        if (!this.enabled) {
            return false;
        }
        if (this.scriptSession == null) {
            // The native status is set before the engine and sessions are created.
            updateJavascriptStatus();
            this.scriptSession = new JavaScriptEngine();
            NativeDocument nativeDocument = this.document.getNativeDocument();
            for (NativeDocumentProvider documentProvider : nativeDocument.getDocumentProviders()) {
                this.scripts.add(new ProviderScriptSession(documentProvider, this.scriptSession, this.delegates));
            }
        }
        return this.enabled;
    }

    public void removeDelegate(JavaScriptDelegate delegate) {
        this.delegates.remove(delegate);
    }

    public synchronized void setEnabled(boolean z) {
        // Returns early only when already initialized and the value is unchanged. E.g.
        // setEnabled(false) before any initialization still pushes DISABLED, and ensureInitialized
        // then creates nothing.
        if (this.scriptSession != null && this.enabled == z) {
            return;
        }
        this.enabled = z;
        updateJavascriptStatus();
        ensureInitialized();
    }

    public io.reactivex.Completable executeAllAsync() {
        if (!ensureInitialized()) {
            // While disabled, the returned Completable completes at once without running anything.
            io.reactivex.Completable complete = io.reactivex.internal.operators.completable.CompletableEmpty.INSTANCE;
            return complete;
        }
        // fromAction is lazy: no script runs until the caller subscribes, and then each session
        // executes in provider order on the scheduler from getScheduler(5).
        io.reactivex.Completable completable = io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public final void run() {
                for (ProviderScriptSession script : JavaScriptManager.this.scripts) {
                    script.execute();
                }
            }
        }).subscribeOn(this.document.getScheduler(5));
        return completable;
    }

    public boolean executeScriptForFormElement(String script, ActionSender actionSender) {
        Annotation annotation;
        boolean z = false;
        if (!ensureInitialized()) {
            return false;
        }
        // With a sender, its annotation takes priority over its form element. If it has neither, a
        // warning is logged and the result is false. Without a sender, the first session handles
        // the script.
        if (actionSender != null) {
            annotation = actionSender.getAnnotation();
            FormElementTask formElement = actionSender.getFormElement();
            if (annotation != null) {
                AnnotationFilter findScriptForAnnotation = findScriptForAnnotation(annotation);
                if (findScriptForAnnotation != null) {
                    z = findScriptForAnnotation.acceptsFieldName(script);
                }
            } else if (formElement != null) {
                WidgetAnnotation widgetAnnotation = formElement.getAnnotation();
                AnnotationFilter findScriptForAnnotation2 = findScriptForAnnotation(widgetAnnotation);
                if (findScriptForAnnotation2 != null) {
                    z = findScriptForAnnotation2.acceptsFieldName(script);
                }
            } else {
                PdfLog.w("PSPDFKit.JavaScript", "Trying to execute a JavaScript action on something that is not a form element is not supported yet.");
            }
            return z;
        }
        ProviderScriptSession firstScript = getFirstScript();
        return firstScript != null ? firstScript.acceptsFieldName(script) : z;
    }

    @Override
    public boolean executeScript(String script) {
        boolean z = false;
        if (!ensureInitialized()) {
            return false;
        }
        ProviderScriptSession firstScript = getFirstScript();
        return firstScript != null ? firstScript.acceptsFieldName(script) : z;
    }

    @Override
    public boolean executeAnnotationAction(ActionAnnotation annotation) {
        boolean z = false;
        if (!ensureInitialized()) {
            return false;
        }
        AnnotationFilter findScriptForAnnotation = findScriptForAnnotation(annotation);
        return findScriptForAnnotation != null ? findScriptForAnnotation.acceptsAnnotation(annotation.getType()) : z;
    }

    @Override
    public boolean executeFormElementAction(FormElementTask formElement, AdditionalActionTrigger annotationTriggerEvent) {
        boolean z = false;
        if (!ensureInitialized()) {
            return false;
        }
        WidgetAnnotation widgetAnnotation = formElement.getAnnotation();
        AnnotationFilter findScriptForAnnotation = findScriptForAnnotation(widgetAnnotation);
        return findScriptForAnnotation != null ? findScriptForAnnotation.acceptsDocumentAction(formElement, annotationTriggerEvent) : z;
    }

    private final AnnotationFilter findScriptForAnnotation(Annotation annotation) {
        int pageIndex = annotation.getPageIndex();
        ProviderScriptSession script = null;
        // A detached annotation or a negative page index logs an error and yields null. A provider
        // index outside the session list also yields null, without logging.
        if (annotation.isAttached() && pageIndex >= 0) {
            int providerIndex = this.document.getDocumentProviderIndex(pageIndex);
            if (providerIndex >= 0 && providerIndex < this.scripts.size()) {
                script = this.scripts.get(providerIndex);
            }
        } else {
            PdfLog.e("PSPDFKit.JavaScript", "Error executing javascript action for annotation %s. Annotation was not attached to document.", annotation);
        }
        return script;
    }
}
