#!/usr/bin/env bash
# Installs the OS-level tools the build needs (aapt, android-framework-res, unzip, gcc, maven) (Debian 12, amd64 or arm64). Idempotent.
# Java 17 (default-jdk) and Maven are expected; Maven is installed if missing.
set -euo pipefail
SUDO=""; [ "$(id -u)" -ne 0 ] && SUDO="sudo"
need=""
command -v aapt >/dev/null 2>&1 || need="$need aapt"
[ -f /usr/share/android-framework-res/framework-res.apk ] || need="$need android-framework-res"
command -v unzip >/dev/null 2>&1 || need="$need unzip"
command -v gcc >/dev/null 2>&1 || need="$need gcc libc6-dev"
command -v mvn >/dev/null 2>&1 || need="$need maven"
if [ -n "$need" ]; then
  $SUDO apt-get update
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y --no-install-recommends $need
fi
aapt version
ls -l /usr/share/android-framework-res/framework-res.apk
