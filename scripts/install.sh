#!/usr/bin/env bash
# Installs the Debian tools the build needs (aapt, the framework resources, unzip) when missing.
set -euo pipefail
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null \
        || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update
    apt-get install -y --no-install-recommends aapt android-framework-res unzip
fi
