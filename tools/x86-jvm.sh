#!/bin/bash
# Run by Maven on Arm (aarch64) machines only (the pom's profile "arm"): ObjectBox's JVM native library
# is served for x86_64 Linux only, so the test classes that open its store run in an x86_64 Java 17
# under Debian's qemu-user. This installs qemu-user and the x86_64 libraries the JVM needs, unpacks
# Debian's x86_64 openjdk-17-jre-headless into target/x86-jvm (not installed: on these machines the
# amd64 JDK path is a link to the Arm JDK) and writes target/x86-jvm/bin/java, surefire's jvm there (surefire wants a path ending in bin/java).
set -euo pipefail
cd "$(dirname "$0")/.."
out="$PWD/target/x86-jvm"
[ -x "$out/bin/java" ] && exit 0
libs=(libc6:amd64 libstdc++6:amd64 zlib1g:amd64)
if ! command -v qemu-x86_64 >/dev/null || ! dpkg -s "${libs[@]}" >/dev/null 2>&1; then
    dpkg --add-architecture amd64
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq qemu-user "${libs[@]}"
fi
rm -rf "$out" && mkdir -p "$out/deb"
(cd "$out/deb" && apt-get download -qq openjdk-17-jre-headless:amd64)
dpkg -x "$out"/deb/*.deb "$out/root"
jdk="$out/root/usr/lib/jvm/java-17-openjdk-amd64"
# The package's config links point into /etc; point them at its own unpacked copies.
find "$jdk" -type l -lname '/etc/*' | while read -r l; do ln -sfn "$out/root$(readlink "$l")" "$l"; done
mkdir -p "$out/bin" && ln -sfn "$jdk/release" "$out/release"
printf '#!/bin/sh\nexec qemu-x86_64 %s/bin/java "$@"\n' "$jdk" > "$out/java.tmp"
chmod +x "$out/java.tmp" && mv "$out/java.tmp" "$out/bin/java"
